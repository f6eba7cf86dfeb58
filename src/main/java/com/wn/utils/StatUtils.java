/*
 * Sends one named event tag to MobclickAgent, with the application instance as context.
 */
package com.wn.utils;

import com.umeng.analytics.MobclickAgent;
import com.wn.doujia.WnApp;

public class StatUtils {

    public static void upload(String tag) {
        MobclickAgent.onEvent(WnApp.getInstance(), tag);
    }


}
