package com.mivaza.zizuozishou.newactivity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaza.zizuozishou.R;

/**
 * 官方微博: the official Weibo page in a WebView.
 */
public class NewWBWebViewActivity extends Activity {
	public static final String OFFICIAL_WEIBO_URL = "http://weibo.com/demo_official_account";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_webview_activity);
		WebView webView = (WebView) findViewById(R.id.weibo_weibview);
		// Links open inside this page instead of the browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(OFFICIAL_WEIBO_URL);
	}
}
