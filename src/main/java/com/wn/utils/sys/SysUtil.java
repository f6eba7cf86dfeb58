/*
 * Reaches system services through the WnApp instance, so it works from code that has no Activity.
 */
package com.wn.utils.sys;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.wn.doujia.WnApp;

/**
 * Device services reached without a screen's Context.
 */
public class SysUtil {

    /** Vibrates for the given milliseconds, where the device can. */
    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) WnApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // Returns quietly when there is no vibrator service or no vibrator hardware.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O on, a one-shot effect at the default strength; older versions use the plain
            // duration call. Both need the VIBRATE permission.
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
