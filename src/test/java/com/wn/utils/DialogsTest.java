/*
 * Checks the app's three dialog builders on a plain Robolectric activity. Each dialog is built,
 * shown, read by view id and clicked, while the clicks list records which listener ran.
 * NormalDialog and MultiDialog show their message in the library's message view and use the app's
 * button ids. WebviewDialog instead loads its message as a URL. Every button click must both call
 * its listener and dismiss the dialog.
 */
package com.wn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.wn.doujia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own activity and an empty
     * clicks list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    @Test
    public void normalDialogShowsMessageAndEachButtonCallsItsListenerThenDismisses() {
        // A new dialog each round, since the first click dismisses it. The order, negative then
        // positive, is the order the final list checks.
        for (int button : new int[]{R.id.negative, R.id.positive}) {
            NormalDialog dialog = new NormalDialog.Builder()
                    .setMessage("正在直播中，是否退出？")
                    .setNegativeClickListener(v -> clicks.add("negative"))
                    .setPositiveClickListener(v -> clicks.add("positive"))
                    .build(activity);
            dialog.show();
            assertEquals("正在直播中，是否退出？",
                    ((TextView) dialog.findViewById(com.hb.dialog.R.id.message)).getText().toString());
            // The negative button reads "取消" (Cancel) though the builder never sets its text.
            assertEquals("取消", ((TextView) dialog.findViewById(R.id.negative)).getText().toString());
            dialog.findViewById(button).performClick();
            // Clicking also dismisses the dialog. The listener calls are checked together after
            // the loop.
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("negative", "positive"), clicks);
    }

    @Test
    public void normalDialogModesHideTheUnusedButtons() {
        // POSITIVE mode removes the negative button and the h_gap beside it and keeps the
        // positive.
        NormalDialog positiveOnly = new NormalDialog.Builder().setMessage("m")
                .setMode(NormalDialog.POSITIVE).build(activity);
        positiveOnly.show();
        assertEquals(View.GONE, positiveOnly.findViewById(R.id.negative).getVisibility());
        assertEquals(View.GONE, positiveOnly.findViewById(R.id.h_gap).getVisibility());
        assertEquals(View.VISIBLE, positiveOnly.findViewById(R.id.positive).getVisibility());

        // ONLY_MESSAGE removes the whole btn_container and the v_gap.
        NormalDialog messageOnly = new NormalDialog.Builder().setMessage("m")
                .setMode(NormalDialog.ONLY_MESSAGE).build(activity);
        messageOnly.show();
        assertEquals(View.GONE, messageOnly.findViewById(R.id.btn_container).getVisibility());
        assertEquals(View.GONE, messageOnly.findViewById(R.id.v_gap).getVisibility());
    }

    @Test
    public void multiDialogOffersScreenAndCameraAndCallsTheChosenListener() {
        // Positive ("投屏", screen casting) records "screen" and negative ("摄像头", camera) records
        // "camera". They are clicked in that order.
        for (int button : new int[]{R.id.positive, R.id.negative}) {
            MultiDialog dialog = new MultiDialog.Builder()
                    .setMessage("主机IP：10.0.0.2，请选择展示方式")
                    .setPositiveClickListener(v -> clicks.add("screen"))
                    .setNegativeClickListener(v -> clicks.add("camera"))
                    .build(activity);
            dialog.show();
            assertEquals("主机IP：10.0.0.2，请选择展示方式",
                    ((TextView) dialog.findViewById(com.hb.dialog.R.id.message)).getText().toString());
            assertEquals("投屏", ((TextView) dialog.findViewById(R.id.positive)).getText().toString());
            assertEquals("摄像头", ((TextView) dialog.findViewById(R.id.negative)).getText().toString());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("screen", "camera"), clicks);
    }

    @Test
    public void webviewDialogLoadsItsUrlWithJavaScriptOnAndNoPlainHttpContent() {
        // setMessage carries the page address here, not text to show.
        WebviewDialog dialog = new WebviewDialog.Builder()
                .setMessage("https://channels.example/live")
                .setPositiveClickListener(v -> clicks.add("ok"))
                .build(activity);
        dialog.show();
        WebView webView = dialog.findViewById(R.id.webview);
        // The dialog must have loaded exactly the address given as its message.
        assertEquals("https://channels.example/live", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // A secure page in this WebView may not load plain-http subresources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("ok"), clicks);
    }
}
