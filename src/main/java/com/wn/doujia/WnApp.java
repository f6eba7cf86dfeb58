/*
 * Starts the process-wide services once: it publishes itself as the static instance, initialises
 * ToastUtils and starts Bugly with the app id read from the BUGLY_APPID meta-data.
 */
package com.wn.doujia;

import android.app.Application;

import com.tencent.bugly.Bugly;
import com.wn.utils.ChannelUtil;
import com.wn.utils.toast.ToastUtils;

/**
 * The application. Its instance is the Context that the utilities reach through getInstance().
 */
public class WnApp extends Application {
    private static WnApp instance;

    /**
     * Null until onCreate has run.
     */
    public static WnApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before anything else runs: SPUtil, ThumbnailUtil and StatUtils read it when first loaded.
        instance = this;
        super.onCreate();
        ToastUtils.init(this);
        Bugly.init(this, ChannelUtil.getMetaData("BUGLY_APPID"), false);
    }
}
