/*
 * Keeps the last tapped id and time in static fields shared by every button in the app.
 */
package com.wn.utils;

import android.os.SystemClock;

/**
 * Drops a repeated tap on the same button.
 */
public class ButtonUtils {
    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    /** True when the button with this id was tapped less than a second ago. */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = SystemClock.elapsedRealtime();
        // For example, taps on id 5 at 0 ms and 600 ms return true for the second; id 5 then id 7
        // returns false.
        boolean fast = lastButtonId == buttonId && time - lastClickTime < DIFF;
        // Updated on every call, even a dropped one, so taps 500 ms apart keep being dropped.
        lastClickTime = time;
        lastButtonId = buttonId;
        return fast;
    }
}
