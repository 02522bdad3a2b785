package com.dorvinia.cylavik.sdk.platformtools.ui.webview;

/**
 * What was under the last touch in the web view: its type (WebView.HitTestResult types) and its
 * extra (a URL, for links).
 */
public class LHitTestResult {
    private final int type;
    private final String extra;

    public LHitTestResult(int type, String extra) {
        this.type = type;
        this.extra = extra;
    }

    public int getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public int getUNKNOWNTYPE() {
        return android.webkit.WebView.HitTestResult.UNKNOWN_TYPE;
    }
}
