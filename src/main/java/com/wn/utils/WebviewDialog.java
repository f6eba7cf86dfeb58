/*
 * Shows a web page in a dialog with up to two buttons below it. The Builder's message is a URL
 * string. onCreate inflates the layout and runs setup() to label and wire the buttons and apply
 * the mode. It then configures the WebView and loads the URL unless the message is exactly empty.
 * Navigation stays inside this WebView, page start and finish are reported to Tracker, and show,
 * cancel and dismiss catch exceptions from the base Dialog.
 */
package com.wn.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.wn.doujia.R;

public class WebviewDialog extends Dialog {

    /**
     * Values for Builder.setMode. An unmatched value keeps both buttons; ONLY_MESSAGE leaves only
     * the page.
     */
    public static final int NEGATIVE_POSITIVE = 0; //取消和确定都显示
    public static final int NEGATIVE = 1;//只显示取消
    public static final int POSITIVE = 2;//只显示确定
    public static final int ONLY_MESSAGE = 3;//不显示按钮

    private TextView mNegative;
    private TextView mPositive;
    private View mHGap;
    private View mVGap;
    private View mBtnContainer;
    private Builder mBuilder;
    /**
     * Found, configured and loaded only in onCreate, after setup() has handled the buttons.
     */
    private WebView mWv;

    /**
     * Private, so dialogs come only from Builder.build.
     */
    private WebviewDialog(Builder builder, Context context) {
        super(context, R.style.NormalDialog);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_webview);

        mNegative = findViewById(R.id.negative);
        mPositive = findViewById(R.id.positive);
        mWv = findViewById(R.id.webview);

        mVGap = findViewById(R.id.v_gap);
        mHGap = findViewById(R.id.h_gap);
        mBtnContainer = findViewById(R.id.btn_container);

        // setup() touches only the buttons and gaps; the WebView settings are applied afterwards,
        // before the load.
        setup();


        WebSettings webSettings = mWv.getSettings();
        // Allows page scripts to open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        //不阻止网络图片
        webSettings.setBlockNetworkImage(false);
        //不加载混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //设置自适应屏幕，与 setUseWideViewPort 合用
        webSettings.setLoadWithOverviewMode(true);
        // Replaces the WebView's default user agent with this fixed string for every request.
        webSettings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.77 Safari/537.36");

        mWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前的webview中跳转到新的url
                view.loadUrl(url);
                // Returning true after loadUrl marks the navigation as handled, so links load in
                // this dialog instead of being handed to another app.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Tracker is notified before the base callback, for both page finish and page
                // start.
                Tracker.onPageFinished(this, view, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Tracker.onPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);

            }
        });
        // Only an exactly empty string skips loading, which leaves the WebView blank.
        if (!"".equals(mBuilder.msg)) {
            mWv.loadUrl(mBuilder.msg);
        }

    }

    private void setup() {
        String urlStr = mBuilder.msg;

        if (mBuilder.negTxt != null) {
            mNegative.setText(mBuilder.negTxt);
        }
        // On click, Tracker.onClick runs, then the optional listener while the dialog is still up,
        // then dismiss() always runs.
        mNegative.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mBuilder.negListener != null) {
                mBuilder.negListener.onClick(v);
            }
            dismiss();
        });

        if (mBuilder.posTxt != null) {
            mPositive.setText(mBuilder.posTxt);
        }
        mPositive.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mBuilder.posListener != null) {
                mBuilder.posListener.onClick(v);
            }
            dismiss();

        });

        setupMode(mBuilder.mode);

    }

    /**
     * Only hides or restyles views. Example: POSITIVE hides the cancel button and the horizontal
     * gap, and gives the confirm button the white selector background; ONLY_MESSAGE hides the
     * vertical gap and the button container.
     */
    private void setupMode(int mode) {
        switch (mode) {
            case NEGATIVE_POSITIVE:
                break;

            case NEGATIVE:
                mHGap.setVisibility(View.GONE);
                mPositive.setVisibility(View.GONE);
                mNegative.setBackgroundResource(R.drawable.dialog_selector_tv_white);
                break;

            case POSITIVE:
                mHGap.setVisibility(View.GONE);
                mNegative.setVisibility(View.GONE);
                mPositive.setBackgroundResource(R.drawable.dialog_selector_tv_white);
                break;

            case ONLY_MESSAGE:
                mVGap.setVisibility(View.GONE);
                mBtnContainer.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void show() {
        // An exception from the base show is printed and dropped, so callers never see it.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Both button handlers end here, so a failing dismiss is swallowed too.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        /**
         * A String rather than a CharSequence, because onCreate compares it with "" and passes it
         * to WebView.loadUrl.
         */
        String msg;
        CharSequence negTxt;
        CharSequence posTxt;
        View.OnClickListener negListener;
        View.OnClickListener posListener;
        /**
         * Defaults to showing both buttons when setMode is never called.
         */
        int mode = NEGATIVE_POSITIVE;

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setMessage(String message) {
            this.msg = message;
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negTxt = negativeText;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.posTxt = positiveText;
            return this;
        }

        public Builder setNegativeClickListener(View.OnClickListener listener) {
            this.negListener = listener;
            return this;
        }

        public Builder setPositiveClickListener(View.OnClickListener listener) {
            this.posListener = listener;
            return this;
        }


        /**
         * Each call creates a new dialog holding a reference to this Builder, so the URL and
         * listeners are read from it later, not copied now.
         */
        public WebviewDialog build(Context context) {
            return new WebviewDialog(this, context);
        }

    }
}
