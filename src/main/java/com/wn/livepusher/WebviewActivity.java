/*
 * Shows one web page in a WebView. enter starts the activity with a URL, onCreate reads it back
 * from the Intent, and initData configures JavaScript, storage and a desktop browser user agent
 * before loading it. Links stay inside the same WebView, downloads open in an external browser
 * through ACTION_VIEW, and the page title sets the header text. Back steps through the WebView
 * history first and closes the activity only when no history is left.
 */
package com.wn.livepusher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.wn.chanf.mvp.BaseActivity;
import com.wn.doujia.R;

public class WebviewActivity extends BaseActivity {

	WebView webContent;
	TextView webTitle;
	private boolean isIAD;
	private String strUrl = "";
	private String TAG = "TAG";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		strUrl = getIntent().getStringExtra("EXTRA_URL");
		webContent = findViewById(R.id.std_webview);
		webTitle= findViewById(R.id.page_title);
		initData();
	}

	/**
	 * A null context is ignored. FLAG_ACTIVITY_NEW_TASK lets callers start this from a
	 * non-activity context such as the application.
	 */
	public static void enter(Context context,String h5Url,boolean isIAD){
		if(context == null) {
			return;
		}

		Intent intent = new Intent(context,WebviewActivity.class);
		intent.putExtra("EXTRA_URL",h5Url);
		intent.putExtra("EXTRA_IAD",isIAD);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	protected void initData() {

		WebSettings webSettings = webContent.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
		webSettings.setDomStorageEnabled(true);  //支持DOM存储
		webSettings.setAppCacheEnabled(true);  // 支持app缓存
		webSettings.setBlockNetworkImage(false);  // 不阻止加载网络图片

		// HTTPS pages are not allowed to load HTTP subresources.
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
		webSettings.setLoadWithOverviewMode(true);

		// A fixed desktop Chrome user agent replaces the WebView default, so servers see a desktop
		// browser. The wide viewport and overview mode then zoom the page out to fit.
		webSettings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.77 Safari/537.36");

		webContent.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title){
				super.onReceivedTitle(view,title);
				// A title starting with http, such as a bare URL, is replaced with the fixed 详情
				// label.
				if(title.startsWith("http")){
					webTitle.setText("详情");
				}else{
					webTitle.setText(title);
				}
			}
		});

		// Any download the page starts is handed to an external app through a browsable VIEW
		// intent instead of being saved here.
		webContent.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
			//通过系统的浏览器下载文件
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		});

		webContent.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//在当前 WebView 内打开
				view.loadUrl(url);
				// Loading the URL here and returning true keeps every navigation in this WebView
				// rather than handing it to another app.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Tracker.onPageFinished(this, view, url);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon){
				Tracker.onPageStarted(this, view, url, favicon);
				super.onPageStarted(view, url, favicon);
			}

		});
		// A URL equal to the empty string is not loaded, which leaves a blank page.
		if(!"".equals(strUrl))
			webContent.loadUrl(strUrl);
	}

	@Override
	protected void onResume() {
		super.onResume();
		webContent.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webContent.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back goes one page back in the WebView history and finishes the activity only when there
		// is no earlier page.
		if (webContent != null && webContent.canGoBack()) {
			webContent.goBack();
		} else {
			super.onBackPressed();
		}
	}

}
