package com.dorvinia.cylavik.itnet2.remote

import java.io.Serializable

/**
 * An address the connection test tried.
 */
data class ProxyConnectKey(val host: String, val port: Int) : Serializable
