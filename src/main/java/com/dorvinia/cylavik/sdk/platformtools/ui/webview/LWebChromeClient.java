/*
 * Callbacks for an LWebView. Every method here does nothing, and the boolean ones return false, so
 * subclasses override only the ones they need.
 */
package com.dorvinia.cylavik.sdk.platformtools.ui.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Told of an LWebView's progress, title, console and prompts.
 */
public class LWebChromeClient {
    public void onProgressChanged(LWebView view, int newProgress) {
    }

    public void onReceivedTitle(LWebView view, String title) {
    }

    /**
     * Returns false unless overridden.
     */
    public boolean onConsoleMessage(LConsoleMessage consoleMessage) {
        return false;
    }

    public boolean onJsPrompt(LWebView view, String url, String message, String defaultValue, LJsPromptResult result) {
        return false;
    }

    /**
     * Returns false unless overridden; filePathCallback is left untouched here.
     */
    public boolean onShowFileChooser(LWebView webView, ValueCallback<Uri[]> filePathCallback, LFileChooserParams fileChooserParams) {
        return false;
    }
}
