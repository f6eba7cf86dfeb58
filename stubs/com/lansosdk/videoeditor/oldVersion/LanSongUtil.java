// Stand-in for a LanSo SDK helper (not served by any registry).
package com.lansosdk.videoeditor.oldVersion;

import android.app.Activity;
import android.view.View;

public class LanSongUtil {
    /** Hides the navigation bar (and the status bar) until the user swipes them back in. */
    public static void hideBottomUIMenu(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
