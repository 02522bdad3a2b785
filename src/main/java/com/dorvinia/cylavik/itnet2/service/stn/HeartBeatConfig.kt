/*
 * Holds the mutable heartbeat settings and counters of one named configuration behind plain
 * getters and setters. The init block calls reset, so a new instance starts with the defaults. The
 * class itself holds no logic, and callers read and write the fields directly. configName is the
 * only field reset leaves alone, so a name set earlier survives later resets.
 */
package com.dorvinia.cylavik.itnet2.service.stn

/**
 * 心跳配置
 * */
class HeartBeatConfig {

    /**
     * Not touched by reset, so it keeps its value across resets.
     */
    internal var configName = ""
    //最小配置
    internal var minInterval = -1
    //心跳间隔
    internal var interval = 0
    //智能心跳标志
    internal var smartEnabled = false
    //上次心跳时间
    internal var lastHeartTime = 0L
    //心跳重试个数
    internal var retryCount = 0
    //错误统计
    internal var errorCount = 0
    //发送心跳数量统计
    internal var sendCount = 0
    //心跳类型
    internal var heartType = HeartType.kNoSmartHeartBeat

    init {
        reset()
    }

    fun setConfigName(configName: String) {
        this.configName = configName
    }

    fun getInterval(): Int {
        return interval
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    fun setErrorCount(errorCount: Int) {
        this.errorCount = errorCount
    }

    fun setMinInterval(minInterval: Int) {
        this.minInterval = minInterval
    }

    fun getHeartType() = heartType

    fun isSmartEnabled() = smartEnabled

    fun getLastHeartTime() = lastHeartTime

    fun getConfigName() = configName

    fun getMinInterval() = minInterval

    fun setInterval(interval: Int) {
        this.interval = interval
    }

    fun setRetryCount(retryCount: Int) {
        this.retryCount = retryCount
    }

    fun setSendCount(sendCount: Int) {
        this.sendCount = sendCount
    }

    fun getSendCount() = sendCount

    fun getErrorCount() = errorCount

    fun setHeartType(heartType: HeartType) {
        this.heartType = heartType
    }

    fun setSmartEnabled(smartEnabled: Boolean) {
        this.smartEnabled = smartEnabled
    }

    fun setLastHeartTime(lastHeartTime: Long) {
        this.lastHeartTime = lastHeartTime
    }

    /**
     * 心跳初始化数据
     * */
    fun reset() {
        //初始化
        minInterval = -1
        lastHeartTime = 0L
        //初始化心跳时间
        interval = (3 * 60 * 1000)
        sendCount = 0
        // This chained assignment zeroes sendCount first; retryCount and then errorCount copy it,
        // so all three counters become 0.
        retryCount = sendCount
        errorCount = retryCount
        heartType = HeartType.kNoSmartHeartBeat
        smartEnabled = false
    }
}
