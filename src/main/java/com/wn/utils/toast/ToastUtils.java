/*
 * Stores the application and a main-looper Handler in static fields at init, then posts every
 * toast to that Handler. The gravity and offsets are read when the toast is built, not when show
 * is called.
 */
package com.wn.utils.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * App-wide toast. It shows on the main thread whatever thread calls it, after init.
 */
public class ToastUtils {
    private static Application sApplication;
    private static Handler sHandler;
    /**
     * Defaults to the bottom with zero offsets until setGravity is called.
     */
    private static int sGravity = Gravity.BOTTOM;
    private static int sXOffset;
    private static int sYOffset;

    public static void init(Application application) {
        sApplication = application;
        // A Handler on the main looper, so posted work runs on the UI thread whichever thread
        // calls show.
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        // Also applies to toasts already posted but not yet shown, since the values are read
        // inside the posted task.
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    /**
     * Throws IllegalStateException before init.
     */
    public static void show(CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init has not been called");
        }
        // Always posted, even from the main thread, so the toast appears after the current message
        // has finished.
        sHandler.post(() -> {
            Toast toast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
            // On Android 11 and later, for apps targeting it, text toasts ignore setGravity.
            toast.setGravity(sGravity, sXOffset, sYOffset);
            toast.show();
        });
    }
}
