/*
 * Holds a cached set of resolved addresses and their expiry time.
 */
package com.dorvinia.cylavik.itnet.model

import java.io.Serializable
import java.net.InetAddress

class DnsCacheModel : Serializable {
    var expireTime: Long = 0
    var inAddresses: Array<InetAddress>? = null
}
