/*
 * Shows a course web page in a WebView with JavaScript on and keeps every followed link inside
 * that WebView. A LoadingUtil overlay appears when a page starts and goes away when it finishes.
 * The close icon ends the activity.
 */
package com.wn.livepusher;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.bridatix.common.util.LoadingUtil;
import com.wn.chanf.mvp.BaseActivity;
import com.wn.doujia.R;

public class InstructionWebActivity extends BaseActivity {

    /**
     * Non-null only while an overlay is showing; showLoading and hideLoading use null to mean no
     * overlay is shown.
     */
    private LoadingUtil loadingUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_instruction_web);
        ImageView imageView = findViewById(R.id.instructions_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
        WebView webView = findViewById(R.id.wv_webview);
        webView.loadUrl("http://course.example/pages/course/courseLists?hidebar=1");
        webView.getSettings().setJavaScriptEnabled(true);
        // Covers the first load as well; the null check in showLoading keeps the later
        // onPageStarted call from creating a second overlay.
        showLoading();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Tracker.onPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Tracker.onPageFinished(this, view, url);
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
    }

    private void showLoading() {
        if (loadingUtil == null) {
            loadingUtil = new LoadingUtil(this);
            loadingUtil.show();
        }
    }

    /**
     * Clears the reference after hiding, so the next page start creates a fresh overlay and a
     * repeated call does nothing.
     */
    private void hideLoading() {
        if (loadingUtil != null) {
            loadingUtil.hide();
            loadingUtil = null;
        }
    }
}
