package com.dorvinia.cylavik.itnet.services.coreservices.connpool

/**
 * Whether a connection has passed the channel handshake since the service started.
 */
object ConnectionState {
    @Volatile
    @JvmStatic
    var connected: Boolean = false
}
