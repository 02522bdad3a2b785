package com.dorvinia.cylavik.itnet.resolve

/**
 * The network a DNS query is made on (kind and carrier).
 */
class NetworkInfo(val netType: Int, val provider: Int) {
    companion object {
        const val NO_NETWORK = -1
        const val WIFI = 1
        const val MOBILE = 2

        @JvmStatic
        fun getNormal(): NetworkInfo = NetworkInfo(WIFI, 0)
    }
}
