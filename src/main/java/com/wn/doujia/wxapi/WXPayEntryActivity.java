/*
 * Empty subclass; nothing is overridden, so all behaviour comes from AbsWXPayCallbackActivity.
 */
package com.wn.doujia.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
