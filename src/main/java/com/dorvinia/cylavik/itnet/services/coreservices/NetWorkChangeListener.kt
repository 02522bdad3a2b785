/*
 * Binder callback base that turns incoming integer network states into overridable hooks, logging
 * every state it receives. Two static flags hold reminder settings for live streaming on a mobile
 * network.
 */
package com.dorvinia.cylavik.itnet.services.coreservices

import androidx.annotation.Keep

import com.dorvinia.cylavik.itnet2.utils.NetUtil

import kotlin.jvm.JvmField

@Deprecated("")
abstract class NetWorkChangeListener : IOnNetworkChange.Stub() {

    @Keep
    companion object {
        /**
         * 是否允许提醒用户直播
         *
         * true 每次播放都提醒
         * false 只提醒一次
         */
        @JvmField
        var isRemindUserLiveMobileNetwork = true

        /**
         * 是否允许非WiFi网络直播
         *
         * true 以后开播不弹窗
         * false 弹窗可选继续直播播放
         */
        @JvmField
        var isRemindJockeyLiveMobileNetwork = false
    }

    override fun fireState(state: Int) {
        NetUtil.logger.info("NetWorkChangeListener method:onLivePlayEvent state={}", state)
        // Only EVENT_NETWORK_LOST (0) and EVENT_NETWORK_VALIDATE (5) reach a hook; for example,
        // state 3 (retry out) is only logged.
        when (state) {
            NetworkEvent.EVENT_NETWORK_LOST -> onNetworkLost()
            NetworkEvent.EVENT_NETWORK_VALIDATE -> onNetworkValidate()
        }
    }

    /**
     * 网络断开
     */
    open fun onNetworkLost() {}

    /**
     * 连接某个网络成功
     */
    open fun onNetworkValidate() {}
}
