/*
 * Wraps the web view's WebResourceError, exposing its code and description.
 */
package com.dorvinia.cylavik.sdk.platformtools.ui.webview;

import android.webkit.WebResourceError;

/**
 * Why a web view request failed.
 */
public class LWebResourceError {
    private final WebResourceError error;

    public LWebResourceError(WebResourceError error) {
        this.error = error;
    }

    public int getErrorCode() {
        return error.getErrorCode();
    }

    public CharSequence getDescription() {
        return error.getDescription();
    }
}
