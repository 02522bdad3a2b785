package com.dorvinia.cylavik.sdk.platformtools.http;

import com.dorvinia.cylavik.sdk.platformtools.IOUtils;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTP helpers of the platform: TLS trust (the platform's CA bundle, else the system's) and the
 * client's public IP.
 */
public class PlatformHttpUtils {
    private static volatile String sNetIp;

    /**
     * A trust manager for the certificates in the stream (PEM or DER); the system's when the
     * stream holds none.
     */
    public static X509TrustManager getTrustMgr(InputStream input) throws GeneralSecurityException {
        KeyStore keyStore = null;
        try {
            Collection<? extends Certificate> certs = CertificateFactory.getInstance("X.509").generateCertificates(input);
            if (!certs.isEmpty()) {
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                int i = 0;
                for (Certificate cert : certs) {
                    keyStore.setCertificateEntry("ca" + i++, cert);
                }
            }
        } catch (Exception e) {
            Ln.w("no CA in bundle, using system trust: %s", e);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new GeneralSecurityException("no X509TrustManager");
    }

    public static SSLSocketFactory getSSLFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
    }

    /**
     * Asks the "my IP" service at url (blocking) and keeps the answer; returns it, or the one
     * kept before when the request fails. isSelfIp: the answer is this client's own address.
     */
    public static String getNetIp(boolean isSelfIp, String url) {
        if (url == null || url.isEmpty()) {
            return sNetIp;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                String ip = new String(IOUtils.toByteArray(in), "UTF-8").trim();
                if (isSelfIp) {
                    sNetIp = ip;
                }
                return ip;
            }
        } catch (Exception e) {
            Ln.w("getNetIp %s failed: %s", url, e);
        } finally {
            IOUtils.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return sNetIp;
    }
}
