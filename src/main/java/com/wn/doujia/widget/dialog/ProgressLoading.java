/*
 * Shows a horizontal progress bar and moves setProgress and setMax to the main thread when they
 * are called from elsewhere.
 */
package com.wn.doujia.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A progress dialog with a message and a bar. A download reports its progress from its own
 * thread, so progress and max are set on the main thread whatever thread calls (a Dialog already
 * dismisses on its own thread).
 */
public class ProgressLoading extends ProgressDialog {
    /**
     * Bound to the main looper, so posted updates run on the main thread in the order posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProgressLoading(Context context) {
        super(context);
        // Horizontal style, so setMax and setProgress show as a bar rather than a spinner.
        setProgressStyle(STYLE_HORIZONTAL);
    }

    @Override
    public void setProgress(int value) {
        onMain(() -> super.setProgress(value));
    }

    @Override
    public void setMax(int max) {
        onMain(() -> super.setMax(max));
    }

    private void onMain(Runnable action) {
        // On the main thread the value applies at once, keeping order with other main-thread
        // calls.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
