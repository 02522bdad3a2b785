/*
 * Process-wide network singleton that holds one ktor HttpClient on the OkHttp engine, acts as a
 * CoroutineScope derived from that client's context, and hands out TCP and UDP sockets through an
 * ASocketFactory. TLS trust comes from a bundled raw CA resource through HttpsUtils.
 */
package com.dorvinia.cylavik.itnet2.utils

import com.dorvinia.cylavik.itnet.R
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.network.selector.ActorSelectorManager
import io.ktor.network.sockets.BoundDatagramSocket
import io.ktor.network.sockets.Socket
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor

object NetContext : CoroutineScope {

    // 定期执行并发域名的间隙
    const val PARALLEL_DELAY_GAP = 4000L

    /**
     * Uncaught failures in coroutines of this scope are only logged.
     */
    private val exceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                NetUtil.logger.warn("CoroutineException:", exception)
            }
        }

    var httpClient: HttpClient = HttpClient(OkHttp) {
        engine { // this: OkHttpConfig
            threadsCount = 6
            config {
                connectTimeout(10, TimeUnit.SECONDS)
                writeTimeout(5, TimeUnit.SECONDS)
                readTimeout(5, TimeUnit.SECONDS)
                callTimeout(20, TimeUnit.SECONDS)
                // Keeps at most 3 idle connections, each evicted after 3 minutes unused.
                connectionPool(ConnectionPool(3, 3, TimeUnit.MINUTES))
                // Redirect responses reach the caller unchanged, for both http and https.
                followRedirects(false)
                followSslRedirects(false)
                retryOnConnectionFailure(true)
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.BODY
                addNetworkInterceptor(interceptor)

                protocols(
                    listOf(
                        Protocol.HTTP_2,
                        Protocol.HTTP_1_1
                    )
                )

                // use closes the resource stream after configBuilder, which does not close it
                // itself.
                ApplicationContext.getContext().resources.openRawResource(R.raw.lizhi_ca).use {
                    HttpsUtils.configBuilder(this, it)
                }
                // CLEARTEXT keeps plain http allowed alongside the restricted TLS suites.
                connectionSpecs(
                    listOf(
                        ConnectionSpec.RESTRICTED_TLS,
                        ConnectionSpec.CLEARTEXT
                    )
                )
            }
        }
    }
    /**
     * The SupervisorJob replaces the client's job here, so one failed child does not cancel the
     * others; httpClient is read once, so later reassignment does not change this scope.
     */
    override val coroutineContext = httpClient.coroutineContext + SupervisorJob() + exceptionHandler

    private val selectorManagerLazy = lazy { ActorSelectorManager(coroutineContext) }
    private val selectorManager by selectorManagerLazy
    /**
     * At most 30 socket binds or connects run at once.
     */
    private val socketFactory = ASocketFactory(selectorManager, 30)

    suspend fun connectTcpSocket(address: InetSocketAddress) : Socket {
        return socketFactory.connect(address)
    }

    suspend fun createUdpSocket(): BoundDatagramSocket {
        return socketFactory.bind()
    }
}
