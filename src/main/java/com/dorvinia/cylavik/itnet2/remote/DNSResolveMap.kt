package com.dorvinia.cylavik.itnet2.remote

import java.io.Serializable
import java.net.InetAddress

/**
 * The host → addresses map the service resolved, broadcast to the app process.
 */
class DNSResolveMap : Serializable {
    var mHttpAppdnsMap: MutableMap<String, Array<InetAddress>> = HashMap()
}
