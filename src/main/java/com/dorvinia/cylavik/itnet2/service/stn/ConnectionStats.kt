/*
 * Records one connection's start and end times, a message, an error code and a type. The init
 * block calls reset, so every one of these starts at zero or an empty message. Only the start and
 * end times change afterwards, through their setters.
 */
package com.dorvinia.cylavik.itnet2.service.stn

/**
 * 链接状态跟踪保存
 * */
class ConnectionStats {
    /** Which connection (counted from 1) the stats are of. */
    var seq: Long = 0
    //链接开始时间，初始化时就创建
    private var startTime: Long = 0
    //链接结束时间，初始化时就创建
    private var endTime: Long = 0
    //链接消息记录，初始化时就创建
    private var message: String? = null
    //错误码，初始化时就创建
    private var errorCode = 0
    //类型
    private var type = 0

    init {
        reset()
    }

    /**
     * 重置链接所有数据
     * */
    fun reset() {
        startTime = 0
        // endTime copies the startTime that was just zeroed, and errorCode likewise copies type's
        // 0, so all four numbers end at 0.
        endTime = startTime
        message = ""
        type = 0
        errorCode = type
    }

    /**
     * 链接记录时间统计
     * */
    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    fun setEndTime(endTime: Long) {
        this.endTime = endTime
    }

    //传入的值不做保存
    fun setErrorCode(errorCode: Int) {
    }

    fun getType() = type

    fun getEndTime() = endTime

    fun getMessage() = message

    fun getErrorCode() = errorCode

    fun getStartTime() = startTime
}
