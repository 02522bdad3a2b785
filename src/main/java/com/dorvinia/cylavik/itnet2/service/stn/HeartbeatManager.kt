/*
 * Learns a heartbeat interval for each network, between 180 and 600 seconds, and stores what it
 * learned in Heartbeat.json through the INetHook, keyed by network label. reset() loads or creates
 * the entry for the current network. start() marks a heartbeat as pending, and onHeartResult(),
 * called directly or through finishCheck(), closes it, moves the interval in 30-second steps and
 * saves the list. getNextHeartbeatInterval() gives the delay to use. When the entry was found in
 * histories, currentInfo is that same object, so changes to it are what gets written out.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvinia.cylavik.itnet2.utils.NetUtil

class HeartbeatManager(private val netHook: INetHook) {
    private var running = false
    private var successCount = 0
    private var currentInfo = HeartBeatConfig()
    private var lastStartTime = 0L
    /**
     * Stored entries, at most 20 after trimHistories; one of them may be the very object held in
     * currentInfo.
     */
    private val histories = mutableListOf<HeartBeatConfig>()

    /**
     * If reading or parsing the file throws, the manager starts with an empty history.
     */
    init {
        try {
            val json = netHook.readFile("Heartbeat.json")
            val type = HeartbeatListType().type
            // The TypeToken subclass carries the List<HeartBeatConfig> element type, which erasure
            // would otherwise hide from Gson.
            histories.addAll(Gson().fromJson(json, type))
            NetUtil.logger.info("EVENT_NET  mHistories is  {}", histories)
        } catch (e: Exception) {
            // ignore
        }
    }

    // A pending heartbeat counts as timed out once more than 3 seconds have passed since start().
    fun isTimeout(nowMillis: Long): Boolean {
        return running && nowMillis - lastStartTime > 3000
    }

    fun isHeartIntervalSet(): Boolean {
        return currentInfo.minInterval != -1
    }

    fun start() {
        lastStartTime = NetUtil.now()
        running = true
    }

    /**
     * Closes a pending heartbeat as a failure without timeout; in smart mode it also clears
     * errorCount, even when no heartbeat was pending.
     */
    fun finishCheck() {
        onHeartResult(success = false, timeout = false)
        if (!currentInfo.smartEnabled) {
            NetUtil.logger.info("network not stable last heart:{}", currentInfo.interval)
            return
        }
        currentInfo.errorCount = 0
    }

    /**
     * Must run before results are fed in, because it picks the entry they adjust; when a stored
     * entry was found, zeroing the counters changes that entry too.
     */
    fun reset() {
        updateCurrentInfo()
        currentInfo.sendCount = 0
        currentInfo.errorCount = 0
        currentInfo.retryCount = 0
        successCount = 0
    }

    // Adapts the heartbeat interval: repeated successes raise it towards the maximum,
    // repeated failures lower it towards the minimum.
    fun onHeartResult(success: Boolean, timeout: Boolean) {
        if (!running) {
            return
        }
        // Cleared first so that each start() yields at most one adjustment, whichever return is
        // taken below.
        running = false

        // This runs before the configName check, so a failure after three successes in smart mode
        // is reported even for an unlabelled network.
        if (!success && successCount >= 3 && currentInfo.smartEnabled) {
            netHook.reportSmartHeart(2, currentInfo, timeout)
        }

        NetUtil.logger.info("heart result:{}, timeout:{}", success, timeout)
        if (currentInfo.configName.isEmpty()) {
            return
        }

        if (success) {
            successCount++
            currentInfo.errorCount++
            currentInfo.retryCount = 0
            // errorCount counts successes here: at 180000 ms, three successes step the interval to
            // 210000; once it is at 600000, three more lock it there and turn smart mode on.
            if (currentInfo.errorCount >= 3) {
                if (currentInfo.interval >= 600 * 1000) {
                    currentInfo.interval = 600 * 1000
                    currentInfo.errorCount = 0
                    currentInfo.smartEnabled = true
                    currentInfo.heartType = HeartType.kSmartHeartBeat
                    NetUtil.logger.info("find the smart heart interval = {}", currentInfo.interval)
                    netHook.reportSmartHeart(0, currentInfo, false)
                } else {
                    currentInfo.errorCount = 0
                    val oldInterval = currentInfo.interval
                    currentInfo.interval += 30 * 1000
                    if (currentInfo.interval > 600 * 1000) {
                        currentInfo.interval = 600 * 1000
                    }
                    NetUtil.logger.info("increase curHeart from {} to {}", oldInterval, currentInfo.interval)
                }
            }
        } else {
            currentInfo.retryCount++
            currentInfo.sendCount++
            if (currentInfo.sendCount >= 6 && isHeartIntervalSet()) {
                netHook.reportSmartHeart(3, currentInfo, false)
                currentInfo.sendCount = 0
            }

            // At the 180000 ms floor there is nothing lower to try, and this return also skips
            // logging and saving.
            if (currentInfo.interval == 180 * 1000) {
                return
            }

            // After three failures in a row, smart mode drops the interval to 180000 and ends;
            // otherwise the interval steps down, for example from 300000 to 270000, and is adopted
            // as the smart value.
            if (currentInfo.retryCount >= 3) {
                if (currentInfo.smartEnabled) {
                    currentInfo.interval = 180 * 1000
                    currentInfo.errorCount = 0
                    currentInfo.smartEnabled = false
                    netHook.reportSmartHeart(1, currentInfo, true)
                    currentInfo.retryCount = 0
                    NetUtil.logger.info("in stable sate,can't use old value to Keep TCP alive")
                } else {
                    currentInfo.interval = (currentInfo.interval - 30 * 1000).coerceAtLeast(180 * 1000)
                    currentInfo.errorCount = 0
                    currentInfo.retryCount = 0
                    currentInfo.smartEnabled = true
                    currentInfo.heartType = HeartType.kSmartHeartBeat
                    NetUtil.logger.info("finish choose the proper value {}", currentInfo.interval)
                    netHook.reportSmartHeart(0, currentInfo, false)
                }
            }
        }

        logHeartbeatInfo()
        saveHistories()
    }

    /**
     * Without a network label the floor is used; otherwise the stored interval is clamped, so
     * 120000 yields 180000 and 700000 yields 600000.
     */
    fun getNextHeartbeatInterval(): Int {
        if (currentInfo.configName.isEmpty()) {
            NetUtil.logger.info("nextHeartbeatInterval use MinHeartInterval. mHeartSuccCount={}", successCount)
            return 180 * 1000
        }
        return currentInfo.interval.coerceAtLeast(180 * 1000).coerceAtMost(600 * 1000)
    }

    // Loads the stored settings for the current network, or starts a new entry for it.
    private fun updateCurrentInfo() {
        currentInfo = HeartBeatConfig()
        val netLabel = netHook.getCurrNetLabel()
        if (netLabel.second.isEmpty()) {
            return
        }

        currentInfo.configName = netLabel.second
        currentInfo.minInterval = netLabel.first

        // A stored entry replaces the fresh one and keeps its own minInterval; an out-of-range
        // interval or a future timestamp is pulled back into range.
        val found = histories.firstOrNull { it.configName == netLabel.second }
        if (found != null) {
            currentInfo = found
            if (currentInfo.interval < 180 * 1000) {
                NetUtil.logger.error("mCurrentHeartInfo.mCurHeart:{} < MinHeartInterval:{}", currentInfo.interval, 180 * 1000)
                currentInfo.interval = 180 * 1000
            }
            if (currentInfo.interval > 600 * 1000) {
                NetUtil.logger.error("mCurrentHeartInfo.mCurHeart:{} > MaxHeartInterval:{}", currentInfo.interval, 600 * 1000)
                currentInfo.interval = 600 * 1000
            }
            val now = NetUtil.now()
            if (currentInfo.lastHeartTime > now) {
                NetUtil.logger.error("mCurrentHeartInfo.mLastModifyTime:{} > curTime:{}", currentInfo.lastHeartTime, now)
                currentInfo.lastHeartTime = now
            }
        } else {
            // Trimming first keeps the list at 20 once saveHistories appends the new entry.
            trimHistories()
            saveHistories()
        }
        logHeartbeatInfo()
    }

    private fun saveHistories() {
        if (currentInfo.configName.isEmpty()) {
            return
        }
        // trimHistories sorts on this timestamp, so saving marks the entry as the most recently
        // used.
        currentInfo.lastHeartTime = NetUtil.now()
        val exists = histories.firstOrNull { it.configName == currentInfo.configName }
        if (exists == null) {
            histories.add(currentInfo)
        }
        val json = Gson().toJson(histories)
        netHook.writeFile("Heartbeat.json", json)
    }

    // Drops the least recently modified entry once 20 are stored.
    private fun trimHistories() {
        if (histories.size < 20) {
            return
        }
        if (histories.size > 1) {
            histories.sortWith(HeartbeatComparator())
        }
        histories.removeAt(0)
    }

    private fun logHeartbeatInfo() {
        NetUtil.logger.info(
            "SmartHeartbeat Info mLastHeart:{},success Count:{}, currSuccCount:{}",
            currentInfo.interval,
            successCount,
            currentInfo.errorCount
        )
        if (isHeartIntervalSet()) {
            NetUtil.logger.info(
                "currentNetHeartInfo detail:{} curHeart:{},isStable:{},failcount:{},modifyTime:{},type:{},min_fail:{}",
                currentInfo.configName,
                currentInfo.interval,
                currentInfo.smartEnabled,
                currentInfo.retryCount,
                currentInfo.lastHeartTime,
                currentInfo.heartType,
                currentInfo.sendCount
            )
        }
    }

    class HeartbeatListType : TypeToken<List<HeartBeatConfig>>()

    /**
     * Sorts ascending by lastHeartTime; both arguments are cast to HeartBeatConfig, so it only
     * works on lists of that type.
     */
    class HeartbeatComparator<T : Any> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val t1 = (a as HeartBeatConfig).lastHeartTime
            val t2 = (b as HeartBeatConfig).lastHeartTime
            return t1.compareTo(t2)
        }
    }
}
