package com.dorvinia.cylavik.itnet2.service.stn

import com.dorvinia.cylavik.itnet2.utils.NetUtil

/**
 * Counts what the task manager does (tasks added/removed/sent, work and traffic times) and logs
 * the totals now and then.
 */
open class TaskMonitor {
    private var added = 0
    private var removed = 0
    private var sent = 0
    private var workTime = 0L
    private var bytes = 0L
    private var lastLog = 0L

    open fun onTaskAdded() {
        added++
    }

    open fun onTaskRemoved() {
        removed++
    }

    open fun onTaskSend(flowTimeout: Long, startTime: Long) {
        sent++
    }

    open fun onWorkTime(finishTime: Long, startTime: Long) {
        if (finishTime > startTime) workTime += finishTime - startTime
    }

    open fun onNetTraffic(firstByteCost: Long, sendCost: Long, lastByteCost: Long, size: Int) {
        bytes += size
    }

    open fun onSendTime(sendTime: Long, flowTimeout: Long) {
    }

    /** Logs the totals at most once every interval*60 ms. */
    open fun logStats(interval: Long) {
        val now = NetUtil.now()
        if (now - lastLog >= interval * 60) {
            lastLog = now
            NetUtil.logger.info("tasks added={} removed={} sent={} workTime={} bytes={}", added, removed, sent, workTime, bytes)
        }
    }

    companion object {
        @JvmField
        val DEFAULT = TaskMonitor()
    }
}
