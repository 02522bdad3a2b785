/*
 * Listener for connection changes and for successful validation, which is given a network type
 * string.
 */
package com.dorvinia.cylavik.itnet.services.coreservices

@Deprecated("")
interface NetWorkState {
    fun connection(state: Boolean)

    /**
     * 网络连接成功
     *
     * @param type 网络类型:0:未知网络；1:2/3/4G网络；2:wifi网络
     */
    fun onConnectValidateSuccess(type: String?)
}
