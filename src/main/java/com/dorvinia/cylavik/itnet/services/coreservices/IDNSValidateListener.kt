/*
 * Callback taking a string action, with constants for a network check, a connection success and a
 * connection failure.
 */
package com.dorvinia.cylavik.itnet.services.coreservices

import androidx.annotation.Keep

@Deprecated("")
interface IDNSValidateListener {
    fun postAction(action: String)

    @Keep
    companion object {
        const val NET_CHECK_ACTION = "NET_CHECK_ACTION"
        const val NET_CONN_SUCCESS = "NET_CONN_SUCCESS"
        const val NET_CONN_FAIL = "NET_CONN_FAIL"
    }
}
