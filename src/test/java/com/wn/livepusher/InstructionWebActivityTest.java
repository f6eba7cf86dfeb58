/*
 * Checks InstructionWebActivity under Robolectric: the web view loads the course URL with
 * JavaScript on while a progress dialog shows, and the dialog closes when the page finishes. A
 * link followed inside the page loads in the same view with a new dialog that closes on its own
 * finish, and the close button finishes the screen.
 */
package com.wn.livepusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wn.doujia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InstructionWebActivityTest {
    private static final String COURSE = "http://course.example/pages/course/courseLists?hidebar=1";

    @Test
    public void loadsTheCourseWithJsAndShowsLoadingUntilThePageFinishes() {
        InstructionWebActivity activity = Robolectric.buildActivity(InstructionWebActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.wv_webview);
        assertEquals(COURSE, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(loading.isShowing());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Starting the first page must not open another dialog: the latest is still the one shown
        // at creation.
        client.onPageStarted(web, COURSE, null);
        assertSame(loading, ShadowDialog.getLatestDialog());
        client.onPageFinished(web, COURSE);
        assertFalse(loading.isShowing());

        String link = "http://course.example/pages/course/detail?id=3";
        // True means the client handled the link itself; the last loaded URL shows it loaded the
        // link in the same view.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        client.onPageStarted(web, link, null);
        // This page's start shows a new dialog, not the closed one again.
        Dialog next = ShadowDialog.getLatestDialog();
        assertTrue(next != loading && next.isShowing());
        client.onPageFinished(web, link);
        assertFalse(next.isShowing());

        activity.findViewById(R.id.instructions_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
