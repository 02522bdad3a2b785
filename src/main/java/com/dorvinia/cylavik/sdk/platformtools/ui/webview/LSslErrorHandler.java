package com.dorvinia.cylavik.sdk.platformtools.ui.webview;

import android.webkit.SslErrorHandler;

/**
 * Decides a TLS error: go on with the page, or stop it.
 */
public class LSslErrorHandler {
    private final SslErrorHandler handler;

    public LSslErrorHandler(SslErrorHandler handler) {
        this.handler = handler;
    }

    public void proceed() {
        handler.proceed();
    }

    public void cancel() {
        handler.cancel();
    }
}
