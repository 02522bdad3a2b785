package com.dorvinia.cylavik.itnet2.service.stn

import com.dorvinia.cylavik.itnet2.utils.NetUtil
import java.util.concurrent.atomic.AtomicLong

/**
 * Per-task bookkeeping: id, timing, retry state, and current plus archived metrics.
 */
class TaskRecord(val task: Task) {
    /**
     * The shared AtomicLong makes ids unique across threads, starting at 0.
     */
    val taskId: Long = idGenerator.getAndIncrement()
    val startTime: Long = NetUtil.now()
    val timeout: Long = computeTimeout(task)

    var retryCount: Int = task.retryCount
    var sending: Boolean = false
    var sendTime: Long = 0
    var lastResponseTime: Long = 0
    var finished: Boolean = false

    val queueTime: Long = NetUtil.now()
    var netTime: Long = 0
    var dataStart: Long = 0
    var dataEnd: Long = 0
    var workTime: Long = 0
    var waitTime: Long = 0

    /** The long link's view of the task: sent, on which connection (seq), flow checked. */
    var isSending: Boolean
        @JvmName("isSendingNow")
        get() = sending
        @JvmName("setSendingNow")
        set(value) {
            sending = value
        }
    var sendSeq: Long = 0
    var isFlowChecked: Boolean = false
    var finishTime: Long = 0
    var recvTime: Long = 0
    var dynamicStatus: Int = 0
    var result: Int = 0
    var errType: Int = 0

    var metrics: TaskMetrics = TaskMetrics()
        private set
    private val records = mutableListOf<TaskMetrics>()

    init {
        // waitTime starts as the creation timestamp, not as a duration.
        metrics.waitTime = startTime
    }

    companion object {
        private val idGenerator = AtomicLong(0)

        // At least 10 seconds plus the server's processing cost.
        fun computeTimeout(task: Task): Long {
            var min = 10 * 1000L
            if (task.serverProcessCost > 0) {
                min += task.serverProcessCost.toLong()
            }
            val maxRetry = if (task.retryCount >= 0) task.retryCount else 1
            val totalTimeout = task.totalTimeout
            // For example, serverProcessCost 5000 gives a floor of 15000. A totalTimeout of 12000
            // returns 15000, while 20000 is kept.
            if (totalTimeout < min) {
                return min
            }
            return totalTimeout.toLong()
        }
    }

    /**
     * Clears metrics and send state. taskId, timeout and retryCount are kept.
     */
    fun reset() {
        metrics.reset()
        sending = false
        sendTime = 0
        sendSeq = 0
    }

    /** Keeps the metrics of this attempt and starts fresh ones for the next. */
    fun updateMetricData() {
        rotateMetrics()
    }

    fun onRetryAttempt(event: Int) {
    }

    fun onRetryDelay(event: Int) {
    }

    fun onRetryReset(event: Int) {
    }

    fun onRetryLimit(event: Int) {
    }

    // Archives the current metrics and starts a fresh set.
    fun rotateMetrics() {
        // records keeps every archived set for the life of this record.
        records.add(metrics)
        metrics = TaskMetrics()
    }

    class TaskMetrics {
        var waitTime: Long = 0
        var netTime: Long = 0
        var taskCount: Long = 0
        var allTime: Long = 0
        var sendBytes: Long = 0
        var workTime: Long = 0
        var recvBytes: Long = 0

        var failCount: Int = 0
        var successCount: Int = 0
        var timeoutCount: Int = 0
        var sendTime: Long = 0
        var firstSendTime: Long = 0
        var sendStartTime: Long = 0
        var firstPkgTimeout: Long = 0
        var flowTimeout: Long = 0
        var reqSize: Int = 0
        var sentSize: Int = 0
        var cachedSize: Int = 0
        var totalSize: Int = 0
        var lastResponseTime: Long = 0
        var decodeTime: Long = 0
        var errType: Int = 0
        var errCode: Int = 0
        var connectionStats: ConnectionStats? = null

        /** When the request started going out on the link. */
        val startSendTime: Long
            get() = sendStartTime

        /** The bytes of the request packet. */
        val packetSize: Int
            get() = reqSize

        /** How long sending and the answer may take once sending started. */
        val readWriteTimeout: Long
            get() = if (flowTimeout > 0) flowTimeout else firstPkgTimeout

        /** When the answer came. */
        val responseTime: Long
            get() = lastResponseTime

        /** From sending to the answer's last byte. */
        val lastByteCost: Long
            get() = if (lastResponseTime > 0 && sendStartTime > 0) lastResponseTime - sendStartTime else 0

        init {
            reset()
        }

        // netTime is intentionally kept across resets.
        fun reset() {
            connectionStats = null
            waitTime = 0
            taskCount = 0
            allTime = 0
            sendBytes = 0
            workTime = 0
            recvBytes = 0
            failCount = 0
            successCount = 0
            timeoutCount = 0
        }

        fun onStatRecorded(event: ConnectionStats?) {
        }

        fun onTimeoutEvent(event: Int) {
        }

        fun onSuccessEvent(event: Int) {
        }

        fun onFailEvent(event: Int) {
        }
    }
}
