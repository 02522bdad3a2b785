/*
 * Lets the bridge run script strings in a page without holding the web view itself.
 */
package com.zentezo.livebase.webview.js;

import com.tencent.smtt.sdk.ValueCallback;

/**
 * JS在webview中调用
 */
public interface LoadJavaScript {
    void loadJavaScriptString(String javaScript);

    void loadJavaScriptString(String javasctipt, ValueCallback<String> valueCallback);
}
