package com.dorvinia.cylavik.sdk.platformtools.ui.webview;

import android.graphics.Bitmap;

/**
 * Told how an LWebView's pages load; may take over a navigation.
 */
public class LWebViewClient {
    public boolean shouldOverrideUrlLoading(LWebView view, String url) {
        return false;
    }

    public boolean shouldOverrideUrlLoading(LWebView view, LWebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrlString());
    }

    public void onPageStarted(LWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(LWebView view, String url) {
    }

    public void onReceivedError(LWebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(LWebView view, LWebResourceRequest request, LWebResourceError error) {
    }

    public void onReceivedHttpError(LWebView view, LWebResourceRequest request, LWebResourceResponse response) {
    }

    /** By default a page with a TLS error is not shown. */
    public void onReceivedSslError(LWebView view, LSslErrorHandler handler, LSslError error) {
        handler.cancel();
    }
}
