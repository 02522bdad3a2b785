/*
 * Account contract with a reset call plus mutable user id and session properties.
 */
package com.dorvinia.cylavik.itnet.services.coreservices

@Deprecated("")
interface LZAccInfo {
    /**
     * 重置appid，appsecret等信息
     */
    fun reset()

    /**
     * 获取当前用户id，如果未登录，估计返回-1
     */
    var uid: Long

    /**
     * 获取当前session
     */
    var session: String
}
