package com.dorvinia.cylavik.sdk.platformtools.ui.webview;

import android.net.http.SslCertificate;
import android.net.http.SslError;

/**
 * A TLS error of a page, with the certificate that failed.
 */
public class LSslError {
    private final SslError error;

    public LSslError(SslError error) {
        this.error = error;
    }

    public SslCertificate getCertificate() {
        return error.getCertificate();
    }

    public int getPrimaryError() {
        return error.getPrimaryError();
    }

    public String getUrl() {
        return error.getUrl();
    }
}
