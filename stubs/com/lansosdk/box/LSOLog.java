// Stand-in for the LanSo SDK's logger: writes to android.util.Log.
package com.lansosdk.box;

import android.util.Log;

public class LSOLog {
    private static final String TAG = "LanSoBox";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
