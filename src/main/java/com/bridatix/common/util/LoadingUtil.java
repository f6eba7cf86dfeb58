package com.bridatix.common.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Modal loading indicator with a message.
 */
public class LoadingUtil {
    private final ProgressDialog dialog;

    public LoadingUtil(Activity activity) {
        dialog = new ProgressDialog(activity);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Nothing shows the indicator again after hiding it, so hiding ends it.
     */
    public void hide() {
        dialog.dismiss();
    }
}
