/*
 * Wraps one system WebResourceResponse and gives out only its status code and reason phrase, each
 * read from the wrapped object on every call.
 */
package com.dorvinia.cylavik.sdk.platformtools.ui.webview;

import android.webkit.WebResourceResponse;

/**
 * An HTTP answer the web view got.
 */
public class LWebResourceResponse {
    /**
     * Held for the wrapper's whole life; both getters read through it, so a null response makes
     * them throw.
     */
    private final WebResourceResponse response;

    public LWebResourceResponse(WebResourceResponse response) {
        this.response = response;
    }

    public int getStatusCode() {
        return response.getStatusCode();
    }

    public String getReasonPhrase() {
        return response.getReasonPhrase();
    }
}
