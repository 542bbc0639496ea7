/*
 * Shows an announcement page in a JavaScript-enabled WebView. It chooses between a fixed
 * announcement address and an address stored in preferences. The WebView starts hidden. When the
 * device is offline, the net-failure view is shown and nothing loads.
 */
package com.baidu.didaalarm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.NetworkUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.Timer;

public class ActiveWebViewActivity extends BaseActivity {
	WebView webView = null;
	private String url = "";
	private String pendingUrl = "";
	Handler handler = new ActiveWebViewHandler(this);
	Timer timer;
	/**
	 * Ten seconds, in milliseconds.
	 */
	long timeoutMillis = 10000;
	View netFailedView, loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_active_webview);

		webView = (WebView) findViewById(R.id.active_webview);
		webView.setVisibility(View.GONE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(new ActiveWebViewClient(this));
		netFailedView = findViewById(R.id.active_net_failed);
		loadingView = findViewById(R.id.active_net_loading);
		url = "http://alarm.example/clock/page/announce";
		// Opened from outside the list while the active_have flag is set (it defaults to true),
		// the stored active_url is loaded. Opened from the list with the flag set, the flag is
		// cleared and the default page is used.
		if (getIntent().getBooleanExtra("active_list", false) == false
				&& PreferenceUtil.getBoolean("active_have", true))
			url = PreferenceUtil.getString("active_url");
		else if (PreferenceUtil.getBoolean("active_have", true) == true)
			PreferenceUtil.putBoolean("active_have",false);
		NavBar.showTitle(this, R.string.have_wrap_active);
		if (!NetworkUtil.isConnected(this.getApplicationContext()))
			netFailedView.setVisibility(View.VISIBLE);
		else
			webView.loadUrl(com.baidu.rp.lib.http.HttpClient.resolve(url));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
