/*
 * Robolectric tests for WebviewActivity. Every test starts from open(), which calls the static
 * enter() launcher on a throwaway host activity, checks the intent that enter() fires, and then
 * builds the activity from that same intent. The tests reach into the WebView's shadow to fire the
 * callbacks the activity installed: chrome-client titles, the download listener and the
 * WebViewClient. They then check the header, the started intent or the loaded URL. The last test
 * checks back-press handling against a history that the test records itself.
 */
package com.wn.livepusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.wn.doujia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    /**
     * Every test opens this page. The link test reuses it as the first history entry.
     */
    private static final String URL = "https://shop.test/goods/1";

    /** Opens the page the way enter() asks Android to, and returns it. */
    private WebviewActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewActivity.enter(host, URL, true);
        // A null here means enter() started nothing, and the next line then throws.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        // The flag is tested with a mask, so any other flags that enter() adds don't affect the
        // check.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Building from the captured intent, not a new one, means the activity receives exactly
        // the extras enter() packed.
        return Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.std_webview);
    }

    @Test
    public void enterLoadsTheUrlWithTheCodesSettings() {
        WebView web = web(open());
        // The URL reached loadUrl during setup, with no user action needed.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getJavaScriptCanOpenWindowsAutomatically());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getUseWideViewPort());
        assertTrue(settings.getLoadWithOverviewMode());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        // Only the Chrome/91 marker is checked, so the rest of the user-agent string may change.
        assertTrue(settings.getUserAgentString().contains("Chrome/91"));
    }

    @Test
    public void pageTitleGoesToTheHeaderAndAUrlTitleReadsDetails() {
        WebviewActivity activity = open();
        WebView web = web(activity);
        TextView title = activity.findViewById(R.id.page_title);
        // The chrome client is called directly, as the engine would call it once a page reports
        // its title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "新品上市");
        assertEquals("新品上市", title.getText().toString());
        // When the reported title is a URL, the header shows the fixed fallback text instead of
        // it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "https://shop.test/goods/1");
        assertEquals("详情", title.getText().toString());
    }

    @Test
    public void downloadGoesToActionView() {
        WebviewActivity activity = open();
        String file = "https://shop.test/files/app.apk";
        // Only the URL is checked afterwards, so the user agent, disposition, MIME type and length
        // passed here can be anything.
        shadowOf(web(activity)).getDownloadListener()
                .onDownloadStart(file, "ua", "attachment", "application/vnd.android.package-archive", 10L);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(file), view.getData());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void linksStayInThePageAndBackWalksTheHistoryBeforeClosing() {
        WebviewActivity activity = open();
        WebView web = web(activity);
        ShadowWebView shadow = shadowOf(web);
        String link = "https://shop.test/goods/2";
        // True means the activity handled the link itself, and the next assertion shows it loaded
        // the link into the same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadow.getLastLoadedUrl());
        // the engine records each page it shows: the shadow keeps no history of its own
        shadow.pushEntryToHistory(URL);
        shadow.pushEntryToHistory(link);

        // With two history entries, the first press goes back one page and leaves the activity
        // open.
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // The second press doesn't call goBack again, so the count stays at 1, and the activity
        // finishes instead.
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
