package com.bridatix.shoot.dialog;

import android.content.Context;

/**
 * Progress dialog of the material downloads; its message shows the percentage.
 */
public class ProgressDialog {
    private android.app.ProgressDialog dialog;

    public void createLoadingDialog(Context context) {
        dialog = new android.app.ProgressDialog(context);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setMsg(String msg) {
        dialog.setMessage(msg);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
