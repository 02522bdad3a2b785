package com.dorvinia.cylavik.itnet.services.coreservices.connpool

import com.dorvinia.cylavik.itnet2.utils.NetUtil
import kotlinx.atomicfu.AtomicInt
import kotlinx.atomicfu.atomic

/**
 * des: 长连接连接池的管理中心负责管理连接池的大小，连接池的连接状态，增加连接池和减少连接池
 */
object ConnPoolManager {

    /**
     * 连接池连接的个数，默认为 1
     */
    var connPoolSize: Int = 1
        set(value) {
            NetUtil.logger.info("EVENT_NET  set connPoolSize is {}", value)
            // Changing the size resets the counter to it and drops earlier setConnected counts.
            connectedCount.getAndSet(value)
            field = value
        }

    /**
     * The property initializer above does not run the setter, so connectedCount is never touched
     * before it exists.
     */
    private val connectedCount: AtomicInt = atomic(connPoolSize)

    /**
     * @return true 有一个连接断开；否则连接完好
     */
    fun isDisconnected(): Boolean {
        return connectedCount.value <= 0
    }

    /**
     * @return true 连接池的链接数达到设计数
     */
    fun isAtPoolSize(): Boolean {
        return connectedCount.value == connPoolSize
    }

    /**
     * @return true 全部连接已经关闭
     */
    fun isAllClosed(): Boolean {
        return connectedCount.value <= 0
    }

    fun setConnected(connected: Boolean) {
        NetUtil.logger.info("EVENT_NET  set connected is {},the count is {}", isDisconnected(), connectedCount)
        // true increments and false decrements. The count is not clamped, so it can leave
        // 0..connPoolSize.
        if (connected) connectedCount.getAndIncrement()
        else connectedCount.getAndDecrement()
    }

}
