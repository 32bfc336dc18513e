/*
 * Drives a CommonWebView's error view and loading UI from page events, and can clear back history
 * once a load ends. mHasStared brackets a load between onPageStarted and onPageFinished.
 * onReceivedError shows the error view and stops the loading UI. onPageFinished consumes the
 * mClearHistory flag.
 */
package com.solritec.webkit;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 初始化WebView控件的默认响应事件.
 */
public class DefaultWebViewClient extends WebViewClient {

    private boolean mHasStared; // 防止多次加载是重复启动动画;
    private boolean mClearHistory; // clear history after page loaded.

    public DefaultWebViewClient() {
    }

    public DefaultWebViewClient(DefaultWebViewClient c) {
        mHasStared = c.mHasStared;
        mClearHistory = c.mClearHistory;
    }

    public void setClearHistory(boolean needClear) {
        mClearHistory = needClear;
    }

    /**
     * A null source resets both flags to false.
     */
    public void reset(DefaultWebViewClient c) {
        if (c != null) {
            mHasStared = c.mHasStared;
            mClearHistory = c.mClearHistory;
        } else {
            mHasStared = false;
            mClearHistory = false;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap facIcon) {
        super.onPageStarted(webView, url, facIcon);
        // The cast requires this client to be set on a CommonWebView; any other WebView throws
        // ClassCastException.
        CommonWebView myWebview = (CommonWebView) webView;
        // Only the first start before a finish hides the error view, so redirects within one load
        // do not repeat it.
        if (!mHasStared) {
            mHasStared = true;
            if (myWebview.isShowError()) {
                myWebview.hideErrorView();
            }
        }
        myWebview.startLoadingProgress();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        mHasStared = false;
        CommonWebView myWebview = (CommonWebView) webView;
        myWebview.stopLoadingProgress();
        if (mClearHistory) {
            mClearHistory = false;
            webView.clearHistory();
        }
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
        // Clears on every resource while the flag is set; only onPageFinished resets the flag
        // after its final clear.
        if (mClearHistory) {
            webView.clearHistory();
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errCode, String desc, String failUrl) {
        CommonWebView myWebview = (CommonWebView) webView;
        myWebview.showErrorView();
        super.onReceivedError(webView, errCode, desc, failUrl);
        myWebview.stopLoadingProgress();
    }
}
