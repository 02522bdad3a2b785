/*
 * Wraps a WebResourceRequest from the web view: its URL as a string, method, frame and headers.
 */
package com.dorvinia.cylavik.sdk.platformtools.ui.webview;

import android.webkit.WebResourceRequest;

import java.util.Map;

/**
 * A request the web view makes.
 */
public class LWebResourceRequest {
    private final WebResourceRequest request;

    public LWebResourceRequest(WebResourceRequest request) {
        this.request = request;
    }

    public String getUrlString() {
        // Returns null rather than throwing when the request has no URL.
        return request.getUrl() == null ? null : request.getUrl().toString();
    }

    public String getMethod() {
        return request.getMethod();
    }

    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }

    public Map<String, String> getRequestHeaders() {
        return request.getRequestHeaders();
    }
}
