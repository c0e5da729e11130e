/*
 * Screen that loads TeddyConfig.TotalUrl in a WebView inside the MainFrame layout.
 */
package com.prilatec.teddy;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilatec.baseview.MainFrame;
import com.prilatec.config.TeddyConfig;

/**
 * 公司官网
 */
public class OfficialWebsiteActivity extends MainFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview(this, R.layout.activity_web, true, 4, "公司官网", false);
		WebView webview = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(TeddyConfig.TotalUrl);
	}
}
