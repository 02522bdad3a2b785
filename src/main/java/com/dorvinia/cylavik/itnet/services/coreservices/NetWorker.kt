/*
 * Holds a single connected flag, false until setConnected is called, read through isConnected.
 */
package com.dorvinia.cylavik.itnet.services.coreservices

@Deprecated("")
class NetWorker {
    private var mIsConnected = false

    val isConnected: Boolean
        get() = mIsConnected

    fun setConnected(value: Boolean) {
        mIsConnected = value
    }
}
