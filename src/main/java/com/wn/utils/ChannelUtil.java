/*
 * Reads one application meta-data value from the installed package's manifest through the
 * PackageManager, and returns "" when the value is missing.
 */
package com.wn.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.wn.doujia.WnApp;

/**
 * The channel this build was packaged for: the UMENG_CHANNEL meta-data of the manifest, which
 * each channel's build sets.
 */
public class ChannelUtil {
    public static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /** The channel, or "" when the manifest names none. */
    public static String getChannel() {
        return getMetaData(CHANNEL_KEY);
    }

    /** A meta-data value of the manifest's application, or "" when it has none. */
    public static String getMetaData(String key) {
        // Requires the WnApp instance to have been created.
        WnApp app = WnApp.getInstance();
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data values may be numbers or booleans as well as strings, so the value is
            // converted with String.valueOf, and a missing value falls through to "".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        return "";
    }
}
