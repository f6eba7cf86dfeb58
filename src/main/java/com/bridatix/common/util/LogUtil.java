package com.bridatix.common.util;

import android.util.Log;

/**
 * Logs its parts joined into one line.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void loge(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            line.append(part);
        }
        Log.e(TAG, line.toString());
    }
}
