/*
 * Robolectric test that shows a BasePopupWindow subclass on an activity's decor view and records
 * listener and message callbacks in one list. It checks that a message sent to the popup's handler
 * reaches afterCompletionExecute, that dismiss and show are reported, and that destroying the
 * activity leaves the popup closed.
 */
package com.bridatix.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePopupWindowTest {

    @Test
    public void showsTellsItsListenerRoutesMessagesAndCloses() {
        // setup() takes the activity to resumed, so its decor view can anchor a popup.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        List<String> events = new ArrayList<>();
        // The override records each message that reaches the popup, so message delivery shows up
        // in the event list.
        BasePopupWindow popup = new BasePopupWindow(new TextView(activity), 300, 200, activity) {
            @Override
            public void afterCompletionExecute(Message msg) {
                events.add("message " + msg.what);
            }
        };
        popup.setOnPopupWindowVisibleListener(new BasePopupWindow.OnPopupWindowVisibleListener() {
            @Override
            public void onShowWindow() {
                events.add("shown");
            }

            @Override
            public void onDismissWindow() {
                events.add("dismissed");
            }
        });
        View anchor = activity.getWindow().getDecorView();

        popup.setBottomPopup(anchor);
        assertTrue(popup.isShowing());
        popup.handler.sendEmptyMessage(1103);
        // The main looper runs posted work only when idled, so 1103 is handled here and before the
        // dismiss.
        shadowOf(Looper.getMainLooper()).idle();
        popup.dismiss();
        assertFalse(popup.isShowing());
        popup.setClippingBottomPopup(anchor, 0);
        // idle() runs only messages that are already due and the clock isn't advanced, so this
        // delayed message is never delivered and no entry is expected for it.
        popup.handler.sendEmptyMessageDelayed(1104, 100);
        // The test expects that destroying the activity dismisses the popup shown again just
        // before and reports it to the listener.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(popup.isShowing());
        // The exact order matters: each show is paired with a later dismiss, and only the
        // undelayed message is recorded.
        assertEquals(List.of("shown", "message 1103", "dismissed", "shown", "dismissed"), events);
    }
}
