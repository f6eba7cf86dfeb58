/*
 * Shows an error dialog that back presses and outside touches cannot cancel, with the caller's
 * title, a fixed message and one confirm button that calls the given listener.
 */
package com.example.smartsegment.utils;

import android.content.Context;
import android.view.View;

import com.hb.dialog.myDialog.MyAlertDialog;

public class DialogUtils {
    public static void showErrorDialog(Context context, String titleMsg, View.OnClickListener onClickListener) {
        new MyAlertDialog(context).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(titleMsg)
                .setMsg("素材添加错误,请重试.")
                .setPositiveButton("确定", onClickListener).show();
    }
}
