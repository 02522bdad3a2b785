/*
 * Wraps the file chooser parameters the web view passes for a page's file input.
 */
package com.dorvinia.cylavik.sdk.platformtools.ui.webview;

import android.content.Intent;
import android.webkit.WebChromeClient;

/**
 * What a page's file input asks for.
 */
public class LFileChooserParams {
    private final WebChromeClient.FileChooserParams params;

    public LFileChooserParams(WebChromeClient.FileChooserParams params) {
        this.params = params;
    }

    public String[] getAcceptTypes() {
        return params.getAcceptTypes();
    }

    public int getMode() {
        return params.getMode();
    }

    /**
     * Builds the chooser Intent the platform offers for these parameters.
     */
    public Intent createIntent() {
        return params.createIntent();
    }
}
