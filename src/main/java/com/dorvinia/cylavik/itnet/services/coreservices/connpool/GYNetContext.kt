/*
 * Plain mutable record of one network task's timing, address, counts, sizes and error code.
 * Callers set its fields directly, and toString reads them back for logging. The companion holds
 * the NETTYPE_* codes meant for netType.
 */
package com.dorvinia.cylavik.itnet.services.coreservices.connpool

@Deprecated("")
class GYNetContext {
    @JvmField
    var seq: Int = 0
    @JvmField
    var type: Long = 0
    @JvmField
    var sceneId: Long = 0
    @JvmField
    var st: Long = 0
    @JvmField
    var et: Long = 0
    @JvmField
    var cost: Long = 0
    @JvmField
    var ip: InAddress? = null
    @JvmField
    var count: Int = 0
    @JvmField
    var socket: Boolean = false
    @JvmField
    var netType: Int = 0
    @JvmField
    var errType: Int = 0
    @JvmField
    var sendLen: Long = 0
    @JvmField
    var receivedLen: Long = 0
    @JvmField
    var retryCount: Int = 0

    override fun toString(): String {
        val sb = StringBuilder()
        // Labels differ from field names: taskId prints seq and OP prints type. The time value is
        // derived as et - st, so st 1000 and et 1250 print time:250, independent of cost.
        sb.append(
            String.format(
                "sceneId:%d taskId:%d OP:%d begin:%d, end:%d time:%d cost:%d count:%d ipInfo:%s socket:%b netType:%d err:%d sendLen:%d receivedLen:%d retry:%d",
                sceneId,
                seq,
                type,
                st,
                et,
                et - st,
                cost,
                count,
                ip,
                socket,
                netType,
                errType,
                sendLen,
                receivedLen,
                retryCount
            )
        )
        return sb.toString()
    }

    companion object {
        const val NETTYPE_WIFI = 1
        const val NETTYPE_PROXY = 2
        const val NETTYPE_MOBILE = 3
    }
}
