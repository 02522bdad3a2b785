package com.dorvinia.cylavik.itnet2.remote

/**
 * Asked by the net service to (re)authenticate the session.
 */
interface IAuthHandler {
    fun doAuth(refresh: Boolean)
}
