/*
 * Empty subclass; nothing is overridden, so all behaviour comes from AbsWXCallbackActivity.
 */
package com.wn.doujia.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
