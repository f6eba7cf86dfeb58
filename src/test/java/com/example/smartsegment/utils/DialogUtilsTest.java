/*
 * Checks the dialog built by DialogUtils.showErrorDialog. It shows the caller's title, a fixed
 * message and a single positive button. It can't be dismissed by back or by a touch outside.
 * Clicking the button hands the button view to the listener and closes the dialog.
 */
package com.example.smartsegment.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void errorDialogShowsTheCallersTitleAndCanOnlyBeLeftThroughItsButtonWhichCallsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener receives a View, so collecting those views shows exactly what was passed
        // and how many times.
        List<View> clicks = new ArrayList<>();
        DialogUtils.showErrorDialog(activity, "视频格式不支持", clicks::add);

        // Robolectric records each AlertDialog shown; this is the one the call above just built.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("视频格式不支持", shadowOf(dialog).getTitle().toString());
        assertEquals("素材添加错误,请重试.", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("确定", ok.getText().toString());

        ok.performClick();
        // Runs the queued work on the main looper so the click handling and the dismiss finish
        // before the asserts.
        shadowOf(activity.getMainLooper()).idle();
        // Exactly one call, carrying the positive button itself.
        assertEquals(List.of(ok), clicks);
        assertFalse(dialog.isShowing());
    }
}
