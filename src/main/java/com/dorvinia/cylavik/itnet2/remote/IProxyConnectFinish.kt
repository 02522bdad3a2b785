package com.dorvinia.cylavik.itnet2.remote

/**
 * Told when the proxy connection test has finished.
 */
interface IProxyConnectFinish {
    fun proxyConnectFinish()
}
