package com.dorvinia.cylavik.itnet2.remote

/**
 * Told when the long link's state changes.
 */
interface INetStateListener {
    fun onNetState(state: Int, msg: String)
}
