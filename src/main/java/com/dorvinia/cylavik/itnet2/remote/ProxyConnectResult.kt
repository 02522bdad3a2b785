package com.dorvinia.cylavik.itnet2.remote

import java.io.Serializable

/**
 * How connecting to one address went.
 */
data class ProxyConnectResult(val success: Boolean, val cost: Long) : Serializable
