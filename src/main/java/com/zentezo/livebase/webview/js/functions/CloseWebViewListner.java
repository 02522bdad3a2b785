/*
 * Lets a web view handle a close request itself instead of an activity being finished.
 */
package com.zentezo.livebase.webview.js.functions;

public interface CloseWebViewListner {

    public void onWebViewClosed();
}
