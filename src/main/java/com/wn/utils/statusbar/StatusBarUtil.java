/*
 * Sets the window flags that let an activity paint its own status bar, then applies the colour.
 */
package com.wn.utils.statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours a screen's status bar.
 */
public class StatusBarUtil {

    public static void setStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        // While the translucent status flag is set, the colour below is ignored.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor has an effect only with this flag set; it needs Android 5.0 or later.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
