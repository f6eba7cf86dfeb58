// Stand-in for the dmcbig media picker's screen helper (the library is not served by any registry).
package com.dmcbig.mediapicker.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
