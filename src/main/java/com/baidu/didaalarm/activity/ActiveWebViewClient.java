/*
 * Drives the loading, failure and timeout state of the activity's WebView. onPageStarted shows the
 * loading view, clears the failure flag and starts a fresh Timer whose ActiveWebViewProgressTask
 * fires after timeoutMillis. onReceivedError sets the flag and shows the failure view.
 * onPageFinished hides loading, keeps the failure view only if an error arrived, and cancels the
 * timer.
 */
package com.baidu.didaalarm.activity;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

/**
 * ActiveWebView 的 URL 处理
 * 
 */
final class ActiveWebViewClient extends WebViewClient {

    final ActiveWebViewActivity activity;

    /**
     * Set by onReceivedError and reset at each page start, so only an error from the current load
     * keeps netFailedView visible when that load finishes.
     */
    private boolean pageFailed;

    ActiveWebViewClient(ActiveWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        pageFailed = true;
        activity.netFailedView.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link opens in this same WebView; returning true tells the WebView the URL has been
        // handled here.
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
        pageFailed = false;
        // 开始正式加载的时候，超时计算开始
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        activity.timer = new Timer();
        ActiveWebViewProgressTask task = new ActiveWebViewProgressTask(this);
        // Period 1 makes the schedule repeating, but the task cancels the timer on its first run,
        // so it fires once.
        activity.timer.schedule(task, activity.timeoutMillis, 1);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (!pageFailed) {
            activity.netFailedView.setVisibility(View.GONE);
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        // 超时计算结束
        activity.timer.cancel();
        activity.timer.purge();
        super.onPageFinished(view, url);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        boolean isHandled;
        // Back steps through the page history while there is any; otherwise the key goes to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && view.canGoBack()) {
            view.goBack();
            isHandled = true;
        } else {
            isHandled = super.shouldOverrideKeyEvent(view, event);
        }
        return isHandled;
    }
}
