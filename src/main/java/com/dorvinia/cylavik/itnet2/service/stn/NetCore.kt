/*
 * NetCore is a singleton that checks and normalises tasks, then does one of three things: hands
 * them to the long-link task manager, parks them in a bounded pending queue until networking is
 * enabled, or ends them through the hook with an error code. init must run before any other call,
 * because it creates the lateinit managers and detector that every method uses. Failed tasks
 * reported back may be held by the zombie manager. They are flushed when the long link reaches
 * status 2, when reportStatus gets 0, or in restartConnections. The netEnabled flag gates both
 * dispatch and reconnection.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import android.annotation.SuppressLint
import android.os.Looper
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import java.util.Queue
import java.util.concurrent.ArrayBlockingQueue

object NetCore : LongLinkTaskManager.TaskCallback {

    /**
     * Starts false, so tasks that arrive before setNetEnabled(true) are queued rather than
     * dispatched.
     */
    private var netEnabled = false
    /**
     * Holds at most 32 tasks; offer() on a full ArrayBlockingQueue returns false.
     */
    private val pendingTasks: Queue<Task> = ArrayBlockingQueue(32) // 缓存待执行的任务队列
    private lateinit var mNetHook: INetHook
    private lateinit var mDynamicTimeout: NetQualityDetector

    private lateinit var mLongLinkTaskManager: LongLinkTaskManager

    private lateinit var mZombieTaskManager: ZombieTaskManager // 保险柜（僵尸任务）

    @SuppressLint("CheckResult")
    fun init(looper: Looper, netSource: NetSource, hook: INetHook) {
        // Replaces the default handler for every thread in the process; exceptions are logged
        // and then passed on to the previous default handler.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The identity check stops a second init from storing the logger as its own previous
        // handler, which would make uncaughtException call itself without end.
        if (previousHandler !== UncaughtExceptionLogger) {
            UncaughtExceptionLogger.previous = previousHandler
        }
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionLogger)
        this.mNetHook = hook
        this.mDynamicTimeout = NetQualityDetector(hook)

        mLongLinkTaskManager = LongLinkTaskManager(
            looper,
            netSource,
            ActiveLogic,
            mDynamicTimeout,
            hook,
            this
        )
        mZombieTaskManager = ZombieTaskManager(looper, this)

        // Every connection status change is routed to onLongLinkConnStatusChange; the returned
        // subscription is not kept, hence the CheckResult suppression.
        mLongLinkTaskManager.longLink.connStatusSubject
            .subscribe({ stringIntegerPair -> onLongLinkConnStatusChange(stringIntegerPair) })
    }

    fun setNetEnabled(enable: Boolean) {
        NetUtil.logger.info("enableNet=$enable")
        // A repeated value is ignored, so the queue is flushed and connections restarted only on a
        // false-to-true change.
        if (enable == netEnabled) return
        netEnabled = enable
        if (!netEnabled) {
            disableNet()
        } else {
            // Queued tasks are dispatched in queue order without being validated again, since
            // onTaskDropped validated them before queuing.
            for (task in pendingTasks) {
                dispatchTask(task)
            }
            pendingTasks.clear()
            // restartConnections returns early while netEnabled is false, so it must follow the
            // assignment above.
            this.restartConnections(true)
        }
    }

    fun dispatchTask(task: Task) {
        // If the long link is not in status 2 and the task allows channel bit 2, a connect check
        // runs only in the foreground and only when at most 900000 has passed since the last
        // change; an elapsed 600000 triggers it, 1000000 does not.
        if (2 != mLongLinkTaskManager.longLink.connStatus) {
            if ((task.channelSelect and 2) != 0) {
                if (ActiveLogic.isForeground()) {
                    val aliveTime: Long =
                        NetUtil.now() - ActiveLogic.lastChangeTime
                    if (900000 >= aliveTime) mLongLinkTaskManager.connectMonitor.checkConnect()
                }
            }
        }
        // Channel 2 always goes to addTask, channel 3 only while the long link is in status 2, and
        // any other value, 1 included, fails; otherwise the addTask result decides.
        if (!when (task.channelSelect) {
                2 -> mLongLinkTaskManager.addTask(task)
                3 -> {
                    val isLongConn: Boolean =
                        (2 == mLongLinkTaskManager.longLink.connStatus)
                    var canLongUse = isLongConn
                    // With strategy 1 the task is also refused unless the manager's queue is
                    // empty.
                    if (isLongConn && task.channelStrategy == 1) {
                        // 只有长链接可以用，必须满足queue为0的条件才发起
                        if (canLongUse) canLongUse = 0 >= mLongLinkTaskManager.queueSize
                    }
                    if (canLongUse) mLongLinkTaskManager.addTask(task) else false
                }
                else -> false
            }) {
            NetUtil.logger.info(
                "taskId={};cmdId={}, error starttask ({}, {})",
                task.taskId,
                task.cmdId,
                2,
                -0x3
            )
            // Failure ends the task at once with error type 2 and code -0x3.
            mNetHook.onTaskEnd(task.taskId, task.cmdId, task.userContext, 2, -0x3)
        } else {
            // A successful hand-off resets the zombie manager's check timer.
            mZombieTaskManager.resetCheckTime()
        }
    }

    // 设置长链是否启用
    fun setLongLinkEnabled(enabled: Boolean) {
        mLongLinkTaskManager.longLink.setEnabled(enabled)
    }

    /*
    * 重置长链接。
    *
    * */
    fun resetConnection() {
        mLongLinkTaskManager.longLink.disconnect()
        // The reconnect is scheduled 10000 after the disconnect, not started at once.
        mLongLinkTaskManager.longLink.connectDelayed(10000)
    }

    /**
     * Rejects the task if serverProcessCost exceeds 120000 or retryCount exceeds 30, and otherwise
     * mutates it in place. For example, channelSelect 3 with an empty cgi becomes 2, and a
     * totalTimeout of 900000 becomes 600000.
     */
    fun validateTask(task: Task): Boolean {
        val serverProcessCost: Int = task.serverProcessCost

        //隧道服总体的超长服务时间限制
        if (120000 < serverProcessCost) {
            return false
        }

        // 限制单任务最大失败次数，不应该超过预设的最大失败次数
        if (30 < task.retryCount) {
            return false
        }

        //任务超时最长限制时间
        if (600000 < task.totalTimeout) {
            task.totalTimeout = 600000
        }

        // 选择了短链但 cgi 为空时，去掉短链通道
        if ((task.channelSelect and 1) != 0) {
            if (task.cgi.isNullOrEmpty()) {
                task.channelSelect = task.channelSelect and 1.inv()
            }
        }
        // Runs after the limit of 30, so any negative count passes that check and then becomes 2.
        if (task.retryCount < 0) {
            task.retryCount = 2
        }
        return true
    }

    /**
     * Checks run in a fixed order with the codes -0xc for invalid, -0x5 for no channel left, and
     * -0x6 for no network. Because validation can clear bit 1, a task with channelSelect 1 and an
     * empty cgi ends with -0x5.
     */
    override fun onTaskDropped(task: Task) {
        if (!validateTask(task)) {
            mNetHook.onTaskEnd(task.taskId, task.cmdId, task.userContext, 2, -0xc)
            return
        }
        if (task.channelSelect == 0) {
            mNetHook.onTaskEnd(task.taskId, task.cmdId, task.userContext, 2, -0x5)
            return
        }
        if (task.networkStatusSensitive) {
            if (-1 == mNetHook.getNetInfo()) {
                //没有网则不允许网络敏感的发送
                if (2 != mLongLinkTaskManager.longLink.connStatus) {
                    mNetHook.onTaskEnd(task.taskId, task.cmdId, task.userContext, 2, -0x6)
                    return
                }
            }
        }

        //最后还是看一下是否授权启动了网络
        if (!netEnabled) {
            NetUtil.logger.info("Network not enable yet, cache it!")
            // When the queue already holds 32 tasks, the new task is ended with the same -0x3 code
            // as a dispatch failure.
            if (!pendingTasks.offer(task)) {
                mNetHook.onTaskEnd(task.taskId, task.cmdId, task.userContext, 2, -0x3)
            }
            return
        }
        dispatchTask(task)
    }

    /**
     * Tries the long-link manager, then the zombie manager, then the pending queue, and stops at
     * the first one that removes the task.
     */
    fun cancelTask(taskId: Int) {
        if (mLongLinkTaskManager.cancelTask(taskId.toLong())) {
            return
        }
        if (mZombieTaskManager.removeTaskById(taskId)) return
        if (pendingTasks.removeAll { it.taskId == taskId }) return
        NetUtil.logger.info("task no found taskId={}", taskId)
    }

    fun restartConnections(key: Boolean) {
        if (!netEnabled) return
        // Resets the quality detector before the monitor restarts, then releases any held zombie
        // tasks.
        mDynamicTimeout.reset()
        mLongLinkTaskManager.connectMonitor.restart(key)
        mZombieTaskManager.flushZombieTasks()
    }

    fun hasTask(id: Int): Boolean {
        for (task in pendingTasks) {
            if (id == task.taskId) {
                return true
            }
        }
        // Looks in the pending queue first, then the long-link manager, then the zombie manager.
        return if (mLongLinkTaskManager.hasTask(id.toLong())) {
            true
        } else mZombieTaskManager.hasTask(id)
    }

    fun reportConnectInfo() {
        var nStatus = 2
        var out_status = 0
        val status = mLongLinkTaskManager.longLink.connStatus
        // Statuses 0 and 1 log 1/1, status 2 logs 2/2, status 4 logs 0/2, and any other n logs
        // 0/n; only logging happens here.
        when (status) {
            0, 1 -> {
                nStatus = 1
                out_status = 1
            }
            2 -> out_status = 2
            3 -> return  // 状态 3 不上报
            4 -> {
            }
            else -> nStatus = status
        }
        NetUtil.logger.info(
            "reportNetConnectInfo all_connstatus={}, longlink_connstatus={}",
            out_status,
            nStatus
        )
    }

    /**
     * Leaves netEnabled and the pending queue unchanged.
     */
    fun disableNet() {
        mLongLinkTaskManager.release()
        mZombieTaskManager.clearTasks()
    }

    override fun reportTaskFinish(
        channelType: Int,
        errType: Int,
        errCode: Int,
        fatal: Int,
        task: Task,
        taskCost: Long
    ): Int {
        // 上报一次 task 执行结果
        if (errType == 0 || -0xe == fatal) {
            return mNetHook.onTaskEnd(task.taskId, task.cmdId, task.userContext, errType, errCode)
        }

        // 信道类型 3 直接结束，其余先尝试存为僵尸任务
        if (3 == channelType) {
            return mNetHook.onTaskEnd(task.taskId, task.cmdId, task.userContext, errType, errCode)
        }
        if (!mZombieTaskManager.saveZombieTask(task, taskCost)) {
            // 存不进去则直接结束
            return mNetHook.onTaskEnd(task.taskId, task.cmdId, task.userContext, errType, errCode)
        }
        // Returns 0 when the zombie manager keeps the task, so it stays held until a flush instead
        // of ending now.
        return 0
    }

    override fun reportStatus(status: Int, type: Int, host: String?, errCode: Int) {
        // Only status 0 has an effect; type, host and errCode are not used.
        if (status == 0) {
            mZombieTaskManager.flushZombieTasks()
        }
    }

    fun onLongLinkConnStatusChange(status: Pair<Int, String>) {
        // The string half of the pair is not used.
        if (2 == status.first) {
            mZombieTaskManager.flushZombieTasks()
        }
        this.reportConnectInfo()
    }

    private object UncaughtExceptionLogger : Thread.UncaughtExceptionHandler {
        var previous: Thread.UncaughtExceptionHandler? = null

        override fun uncaughtException(t: Thread, e: Throwable) {
            NetUtil.logger.info("error!", e)
            // If no handler was installed before init, previous stays null and logging is the only
            // effect.
            previous?.uncaughtException(t, e)
        }
    }
}
