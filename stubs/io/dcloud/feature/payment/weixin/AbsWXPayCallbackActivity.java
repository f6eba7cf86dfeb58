// Stand-in for the uni-app (DCloud) WeChat payment callback activity; the WeChat SDK is not here.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;

/**
 * Empty in this stub, unlike the library's activity, which handles the WeChat payment response.
 */
public class AbsWXPayCallbackActivity extends Activity {
}
