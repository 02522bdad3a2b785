/*
 * Collects task counts, durations and traffic for the whole process, adding each report both to
 * the current bucket and to a lifetime total. At most once a second, logStats() logs per-task
 * averages over the window of buckets and over the total, then starts a new bucket. The window
 * therefore covers the last 60 logging periods. recentStat is always the last bucket in stats.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import com.dorvinia.cylavik.itnet2.utils.NetUtil
import java.util.Deque
import java.util.LinkedList

object NetStatMonitor {
    private val stats: Deque<StatBucket> = LinkedList<StatBucket>()
    private var totalStat = StatBucket()
    private var recentStat = StatBucket()
    private var nextStatTime: Long = 0

    init {
        // Seeding the deque makes the first bucket part of the window, and a nextStatTime of 0
        // lets the first logStats() call log at once.
        stats.add(recentStat)
        nextStatTime = 0
    }

    fun onTaskAdded() {
        recentStat.count += 1
        totalStat.count += 1
    }

    fun onTaskRemoved() {
        // A bucket's count is tasks added minus tasks removed during its period, and it is the
        // divisor of the averages.
        recentStat.count -= 1
        totalStat.count -= 1
    }

    fun onSendTime(end: Long, begin: Long) {
        val delta = end - begin
        recentStat.sentSum += delta
        totalStat.sentSum += delta
    }

    fun onWaitTime(end: Long, begin: Long) {
        val delta = end - begin
        recentStat.waitSum += delta
        totalStat.waitSum += delta
    }

    fun onNetTraffic(end: Long, begin: Long, recv: Int, sent: Int) {
        val net = end - begin
        val recvBytes = recv.toLong()
        // Byte totals go to recvSum and allSum; sentSum is filled only by onSendTime, with
        // durations.
        val allBytes = sent.toLong()

        recentStat.netSum += net
        recentStat.recvSum += recvBytes
        recentStat.allSum += allBytes

        totalStat.netSum += net
        totalStat.recvSum += recvBytes
        totalStat.allSum += allBytes
    }

    fun onWorkTime(end: Long, begin: Long) {
        val delta = end - begin
        recentStat.workSum += delta
        totalStat.workSum += delta
    }

    // Logs averages at most once per second and rolls over to a new bucket, keeping the last 60.
    fun logStats(now: Long) {
        val current = NetUtil.now()
        // The throttle reads NetUtil.now(): a call at 5000 sets the next allowed time to 6000.
        if (current < nextStatTime) {
            return
        }
        nextStatTime = current + 1000

        var count = 0L
        var waitSum = 0L
        var netSum = 0L
        var workSum = 0L
        var sentSum = 0L
        var recvSum = 0L
        var allSum = 0L

        for (bucket in stats) {
            count += bucket.count
            waitSum += bucket.waitSum
            netSum += bucket.netSum
            workSum += bucket.workSum
            sentSum += bucket.sentSum
            recvSum += bucket.recvSum
            allSum += bucket.allSum
        }

        // A zero count divides by 1, so the sums are logged as they are; otherwise integer
        // division truncates, so a waitSum of 1000 over 3 tasks gives 333.
        val divisor = if (count == 0L) 1L else count
        val avgWait = waitSum / divisor
        val avgNet = netSum / divisor
        val avgWork = workSum / divisor
        val avgSent = sentSum / divisor
        val avgRecv = recvSum / divisor
        val avgAll = allSum / divisor

        val globalDivisor = if (totalStat.count == 0L) 1L else totalStat.count
        val totalAvgWait = totalStat.waitSum / globalDivisor
        val totalAvgNet = totalStat.netSum / globalDivisor
        val totalAvgWork = totalStat.workSum / globalDivisor
        val totalAvgSent = totalStat.sentSum / globalDivisor
        val totalAvgRecv = totalStat.recvSum / globalDivisor
        val totalAvgAll = totalStat.allSum / globalDivisor

        NetUtil.logger.info(
            "Stat:\n" +
                "\t\ttotal: tasks={},wait={},net={},work={},all={}; sent={}, recv={}\n" +
                "\t\trecent: tasks={},wait={},net={},work={},all={}; sent={}, recv={},qs={}\n",
            totalStat.count,
            totalAvgWait,
            totalAvgNet,
            totalAvgSent,
            totalAvgWork,
            totalAvgRecv,
            totalAvgAll,
            count,
            avgWait,
            avgNet,
            avgSent,
            avgWork,
            avgRecv,
            avgAll,
            stats.size
        )

        recentStat = StatBucket()
        stats.add(recentStat)
        // Removing the head drops the oldest bucket, which keeps at most 60 buckets in the window.
        if (stats.size > 60) {
            stats.remove()
        }
    }

    /**
     * Plain accumulators in whatever time unit the callers pass; there is one per logging period,
     * plus the lifetime total.
     */
    class StatBucket {
        var count: Long = 0
        var waitSum: Long = 0
        var netSum: Long = 0
        var workSum: Long = 0
        var sentSum: Long = 0
        var recvSum: Long = 0
        var allSum: Long = 0
    }
}
