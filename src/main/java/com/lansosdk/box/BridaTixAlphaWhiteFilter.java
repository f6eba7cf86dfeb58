package com.lansosdk.box;

/**
 *  将画面中的白色值转换为透明的渲染器
 *
 */
public class BridaTixAlphaWhiteFilter extends BaseFilter {

}
