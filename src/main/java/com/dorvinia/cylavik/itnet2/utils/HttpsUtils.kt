/*
 * Sets up TLS on an OkHttp builder with a trust manager that PlatformHttpUtils builds from a
 * caller-supplied stream, and leaves hostname checks to the platform default verifier. The stream
 * is not closed here, so the caller owns it.
 */
package com.dorvinia.cylavik.itnet2.utils

import com.dorvinia.cylavik.sdk.platformtools.http.PlatformHttpUtils
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

object HttpsUtils {

    fun configBuilder(builder: OkHttpClient.Builder, input: InputStream) {
        val sslContext: SSLContext
        val trustMgr: X509TrustManager
        try {
            sslContext = SSLContext.getInstance("TLS")
            trustMgr = PlatformHttpUtils.getTrustMgr(input)
            // Null key managers mean no client certificate is offered, and only the given trust
            // manager decides which server certificates are accepted.
            sslContext.init(null, arrayOf<TrustManager>(trustMgr), SecureRandom())
        } catch (e: GeneralSecurityException) {
            // Checked security failures are rethrown unchecked, so the builder is never left half
            // configured.
            throw RuntimeException(e)
        }
        builder.sslSocketFactory(sslContext.socketFactory, trustMgr)
            .hostnameVerifier(TrustAllHostnameVerifier())
    }

    private class TrustAllHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String?, session: SSLSession?): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
