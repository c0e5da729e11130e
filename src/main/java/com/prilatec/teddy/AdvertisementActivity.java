/*
 * Screen that shows the page named in the intent's "url" extra in a WebView inside the MainFrame
 * layout.
 */
package com.prilatec.teddy;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilatec.baseview.MainFrame;

/**
 * 启动图广告页，打开 extra "url"
 */
public class AdvertisementActivity extends MainFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview(this, R.layout.activity_web, true, 1, "广告", false);
		WebView webview = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("url"));
	}
}
