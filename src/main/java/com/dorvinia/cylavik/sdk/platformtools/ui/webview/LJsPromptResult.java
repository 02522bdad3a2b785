/*
 * Wraps the web view's JsPromptResult so that a handler can answer a prompt.
 */
package com.dorvinia.cylavik.sdk.platformtools.ui.webview;

import android.webkit.JsPromptResult;

/**
 * The answer to a page's prompt().
 */
public class LJsPromptResult {
    private final JsPromptResult result;

    public LJsPromptResult(JsPromptResult result) {
        this.result = result;
    }

    /**
     * Sends value back to the page as prompt()'s return value.
     */
    public void confirm(String value) {
        result.confirm(value);
    }

    public void cancel() {
        result.cancel();
    }
}
