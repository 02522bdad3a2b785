/*
 * Sets its settings once in the constructor and installs two clients. One keeps every navigated
 * URL inside this view. The other relays loading progress to an OnWebViewListener, which is read
 * at each callback, so it may be set or replaced after construction.
 */
package com.cyrivan.commonlib;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 (TBS) web view of X5WebActivity: JavaScript on, pages open inside the view, and the
 * loading progress goes to the OnWebViewListener.
 */
public class X5WebView extends WebView {
    private OnWebViewListener onWebViewListener;

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true tells the engine the navigation is
                // handled, so no other app is asked to open the link.
                view.loadUrl(url);
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // With no listener set, progress updates go nowhere.
                if (onWebViewListener != null) {
                    onWebViewListener.onProgressChanged(view, newProgress);
                }
            }
        });
    }

    public void setOnWebViewListener(OnWebViewListener onWebViewListener) {
        this.onWebViewListener = onWebViewListener;
    }

    public interface OnWebViewListener {
        void onProgressChanged(WebView webView, int newProgress);
    }
}
