// Stand-in for the uni-app (DCloud) WeChat login callback activity; the WeChat SDK is not here.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;

/**
 * The body is empty, so no WeChat response is handled, whereas the uni-app class handles the
 * WeChat login callback.
 */
public class AbsWXCallbackActivity extends Activity {
}
