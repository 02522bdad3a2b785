/*
 * Schedules request tasks over one TCP long link. Tasks wait in a bounded priority queue, and a
 * one-second timer on the given Looper scans it: first it fails tasks whose read-write or total
 * timeout has passed, then it encodes unsent tasks through the net hook and posts them on the
 * link. LongLink reports back through the listener callbacks and a status subject. Each outcome
 * goes through finishTask, which either uses up a retry and leaves the task queued, or reports it
 * to the callback and puts it on a finished list that the caller then removes from the queue. The
 * shared counters retryDelay, failCount and lastSendTime feed results back into send pacing and
 * disconnect decisions.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import android.os.Looper

import com.dorvinia.cylavik.itnet.util.ITHttpUtils
import com.dorvinia.cylavik.itnet.util.ITRDStatUtils
import com.dorvinia.cylavik.itnet2.remote.AbstractTaskWrapper
import com.dorvinia.cylavik.itnet2.utils.BoundedPriorityBlockingQueue
import com.dorvinia.cylavik.itnet2.utils.NetContext
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.itnet2.utils.NetUtil.logger
import com.dorvinia.cylavik.itnet2.utils.NetUtil.now

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper

import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.BitSet
import java.util.Queue
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * 基于 TCP 的长链任务调度管理器
 *
 *  长链下发的 push 通过 longlink_ispush / onPush 交给 INetHook 处理
 */
class LongLinkTaskManager(
    private val mLooper: Looper,
    netSource: NetSource,
    activeLogic: ActiveLogic,
    private val mDynamicTimeout: NetQualityDetector,
    private val mNetHook: INetHook,
    private val mLongCallback: TaskCallback
) : LongLink.LongLinkListener {

    /**
     * Earliest time at which checkTimeouts runs its next pass. Each pass sets it to now + 1000, so
     * timeouts are checked at most once a second, even when scans are forced more often.
     */
    private var nextTimeoutCheck: Long = 0

    /**
     * Minimum gap after lastSendTime before a task that has already used a retry may be sent
     * again. It becomes 3000 after a non-type-2 batch failure that leaves tasks queued, and 0
     * after a success, a redo or a decodeError of -12.
     */
    private var retryDelay: Long = 0

    /**
     * Rises on every finishTask call with a non-zero type and drops to 0 on a type 0 finish.
     */
    private var noResponseCount: Long = 0

    /**
     * Raised by recordFailure. Once it reaches 2 (isReady), finishTasks disconnects with 10016 and
     * clears it. Any successful response and any CONNECTED status also clear it.
     */
    private var failCount: Int = 0

    /**
     * Connection seq seen on the last post. When it changes, firstResponse is set so that the
     * first reply on the new connection is reported.
     */
    private var lastSeq: Long = 0
    /**
     * 任务队列长度
     */
    val queueSize: Int
        get() = taskQueue.size

    /**
     * 检测当前网络连接是否出现过多失败
     *
     * @return true if fail count reached 2
     */
    private val isReady: Boolean
        get() = failCount >= 2

    private fun resetFailCount() {
        failCount = 0
    }

    /**
     * 重做 Task
     */
    fun redoTasks() {
        // Collects only the tasks that finishTask actually ended. A task that still has retries is
        // not added, and reset() puts it back to unsent instead.
        val finished = mutableListOf<TaskRecord>()
        for (task in taskQueue) {
            task.onRetryLimit(0)
            if (task.isSending) {
                logger.info("task redo, taskId={};cmdId={}", task.task.taskId, task.task.cmdId)
                // Type 2 with decodeError -1 is retriable. If retryCount is 1, it drops to 0 and
                // the task stays queued; at 0, the task is reported and added to finished. reset()
                // below runs in both cases.
                finishTask(finished, task, 2, -7, -1, longLink.connectionStats)
                task.reset()
            }
        }
        // 只移除已结束的 Task。
        taskQueue.removeAll(finished)
        // Clearing the backoff lets the reset tasks go out on the very next scan, without waiting
        // 3000 ms after lastSendTime.
        retryDelay = 0
        // Non-forced, so an already running scan timer is kept as it is.
        scheduleRunLoop(false)
    }

    /**
     * 检查任务的读写超时与整体超时
     */
    private fun checkTimeouts(taskQueue: Queue<TaskRecord>, finished: MutableList<TaskRecord>) {
        // Becomes -502 when any sending task exceeds its read-write timeout. That selects the
        // batch failure path below, which also reports status.
        var status = 0
        var hasTimeout = false
        val currentTime = now()

        // 每秒检测超时
        if (currentTime < nextTimeoutCheck) {
            return
        }
        nextTimeoutCheck = 1000 + currentTime
        val timeoutList = mutableListOf<Int>()
        for (task in taskQueue) {
            // Only sending tasks with a recorded startSendTime count here. Example: startSendTime
            // 10000, readWriteTimeout 5000 and now 15000 flag the task. These tasks are only
            // collected here and are finished later through finishTasks.
            if (task.isSending && 0L < task.metrics.startSendTime && currentTime - task.metrics.startSendTime >= task.metrics.readWriteTimeout) {
                logger.info("task read-write timeout, taskId={};cmdId={}, startSendTime={}, readWriteTimeOut={}", task.task.taskId, task.task.cmdId, task.metrics.startSendTime, task.metrics.readWriteTimeout)
                status = -502
                timeoutList.add(task.task.taskId)
            }
            // The total timeout is measured from the task's startTime, whether or not it is
            // sending. decodeError -15 is never retried, so the task is always reported and added
            // to finished.
            if (currentTime - task.startTime >= task.timeout) {
                logger.info("task timeout, taskId={};cmdId={}, startSendTime={}, curTime={}, timeout={}",
                    task.task.taskId, task.task.cmdId, task.metrics.startSendTime, currentTime, task.timeout)
                finishTask(finished, task, 2, -1, -15, longLink.connectionStats)
                longLink.timeoutCount.incrementAndGet()
                // This id is removed from the queue just below. The later finishTasks call cannot
                // find it again, so it is finished only once.
                timeoutList.add(task.task.taskId)
                hasTimeout = true
            }
        }
        // 只移除已结束的 Task。
        removeFinished(taskQueue, finished)
        // The ids combine read-write and total timeouts, but only tasks still queued and sending
        // are matched.
        val ids = timeoutList.toIntArray()
        if (status != 0) {
            // Tells the quality detector about a failed request with an empty cgi, size -1 and
            // cost 0.
            mDynamicTimeout.onRequestResult("", -1, 0L)
            // decodeError -10 makes finishTask call recordFailure, so repeated read-write timeouts
            // on the same connection can lead finishTasks to disconnect.
            finishTasks(taskQueue, 3, status, -10, true, *ids)
            mLongCallback.reportStatus(3, status, longLink.connectionStats.getMessage(), longLink.connectionStats.getErrorCode())
        } else if (hasTimeout) {
            // The tasks matched here were already removed above. The call still updates
            // lastSendTime and, since type 3 is not 2, sets the 3000 ms backoff when tasks remain.
            finishTasks(taskQueue, 3, -1, -1, true, *ids)
        }
        // 检查 Timeout 次数
        if (longLink.timeoutCount.get() >= SHORT_TIME_OUT_COUNT) {
            // Reached once longLink.timeoutCount has counted SHORT_TIME_OUT_COUNT total-timeout
            // hits.
            logger.info("mTaskTimeoutCount>10,reset connect")
            longLink.resetConnection()
            // Drops the current connection before asking for an immediate reconnect.
            longLink.disconnect(10020)
            // 立即重连
            longLink.reconnect()
        }
    }

    /**
     * 添加任务并启动扫描
     */
    fun addTask(task: Task): Boolean {
        // The queue is bounded at 64; this method returns true whatever add does with a full
        // queue.
        val taskRecord = TaskRecord(task)
        taskQueue.add(taskRecord)
        taskMonitor.onTaskAdded()
        // Forced, so any running scan timer is replaced and a scan runs with an initial delay of
        // 0.
        scheduleRunLoop(true)
        return true
    }

    /**
     * 取消任务
     */
    fun cancelTask(taskId: Long): Boolean {
        // The monitor is told before the search, so it is notified even when no task matches.
        taskMonitor.onTaskRemoved()
        val iterator = taskQueue.iterator()
        while (iterator.hasNext()) {
            // The Long argument is compared with the Int taskId widened to Long.
            if (taskId == iterator.next().task.taskId.toLong()) {
                // 取消需要处理 longLink
                longLink.cancel(taskId)
                // Removed directly, without finishTask, so the callback gets no finish report for
                // a cancelled task. Only the first match is removed.
                iterator.remove()
                return true
            }
        }
        return false
    }

    /**
     * STN 层任务的资源释放
     */
    fun release() {
        // Queued tasks are dropped without finish reports, and the scan timer is stopped so no
        // further scans touch the cleared queue.
        longLink.stop()
        taskQueue.clear()
        timerDisposable.dispose()
    }

    /**
     * 检测是否存在该 Task
     *
     * @param taskId task id
     */
    fun hasTask(taskId: Long): Boolean {
        // Linear scan that compares the widened Int taskId with the Long argument.
        for (task in taskQueue) {
            if (taskId == task.task.taskId.toLong()) {
                return true
            }
        }
        return false
    }

    /**
     * 发送各序列的 Task
     *
     * @param taskQueue 全量的 Task 队列
     * @param finished  Task 队列，需要 Finished Task
     */
    private fun sendPendingTasks(taskQueue: Queue<TaskRecord>, finished: MutableList<TaskRecord>) {

        val currentTime = now()
        // Computed once per scan. Example: lastSendTime 5000, retryDelay 3000 and now 7000 give
        // false, so every task that has used a retry waits for a later scan.
        val isIntervalElapsed: Boolean = currentTime - lastSendTime >= retryDelay
        // The auth state is fetched lazily, at most once per scan, and only when a task needs
        // auth.
        var isThresholdChecked = false
        var authResult = 0
        var authAccountResult = 0
        // Counts tasks ahead in this scan that are sending or were just posted. computeTimeout
        // adds one RTT estimate per counted task.
        var pendingCount = 0
        for (task in taskQueue) {

            // Set on every visit, so finishTime holds the time of the last scan that saw the task.
            // taskMonitor.onWorkTime uses it at finish.
            task.finishTime = now()

            // Tasks already in flight skip straight to the pendingCount increment.
            if (!task.isSending) {

                // 判断重试次数
                if (task.task.retryCount > task.retryCount && !isIntervalElapsed) {
                    continue
                }

                // 检测被发送的数据是否需要登录态
                if (task.task.needAuthed) {
                    if (!isThresholdChecked) {
                        // Returns a pair: the first value is only logged against, and the second
                        // value decides whether to wait, fail or send.
                        val accountResult = mNetHook.checkAuthed(false)
                        authResult = accountResult.first
                        authAccountResult = accountResult.second
                        isThresholdChecked = true
                    }

                    // Only logged; the task continues to the account check below.
                    if (authResult == 0 || authResult == 3) {
                        logger.error("Should not send auth op before login! taskId={};cmdId={}", task.task.taskId, task.task.cmdId)
                    }

                    // Values 0 and 1 skip the task for this scan without failing it, so it is
                    // retried on a later scan.
                    if (authAccountResult == 0 || authAccountResult == 1) {
                        // 等待重新发送
                        logger.info("Auth pending, taskId={};cmdId={}", task.task.taskId, task.task.cmdId)
                        continue
                    }
                    // decodeError -14 rules out retries, so the task is reported as failed at
                    // once.
                    if (authAccountResult == 3) {
                        // 鉴权失败，任务失败
                        finishTask(finished, task, 2, -10, -14, longLink.connectionStats)
                        continue
                    }
                }

                // 长链未连接时暂停发送
                if (!connectMonitor.checkConnect()) {
                    if (0L != task.sendSeq) {
                        finishTask(finished, task, 2, -14, -11, longLink.connectionStats)
                    }
                    logger.info("connecting, delay. taskId={};cmdId={}", task.task.taskId, task.task.cmdId)
                    return
                }

                // 发送请求
                buff.reset()
                task.metrics.sendTime = now()
                taskMonitor.onTaskSend(task.metrics.flowTimeout, task.startTime)
                val errCode: Int = encodeRequest(task.task.taskId, task.task.cmdId, task.task.userContext, buff, 2)
                if (errCode != 0) {
                    // An encoding failure uses type 4 and decodeError -14, so it is never retried.
                    finishTask(finished, task, 4, 0, -14, longLink.connectionStats)
                    continue
                }
                // 连接已变化，之前发出的任务失败
                if (0L != task.sendSeq && longLink.connectionStats.seq != task.sendSeq) {
                    finishTask(finished, task, 2, -14, -14, longLink.connectionStats)
                    continue
                }
                val reqBuf = ByteBuffer.wrap(buff.toByteArray())
                // pendingCount is passed as bizRetry, and mDynamicTimeout.status as netType.
                task.metrics.firstPkgTimeout = computeTimeout(task.task.serverProcessCost.toLong(), reqBuf.remaining().toLong(), pendingCount, mDynamicTimeout.status)
                // Tasks with a known server cost get status 1; the others take the detector's
                // current status.
                task.dynamicStatus = if (task.task.serverProcessCost <= 0) mDynamicTimeout.status else 1
                task.metrics.flowTimeout = computeFlowCost(task.metrics.firstPkgTimeout)
                task.metrics.reqSize = reqBuf.remaining()
                // post decides isSending. A task whose post fails stays unsent and is tried again
                // on the next scan.
                task.isSending = longLink.post(task.task, reqBuf)
                // Recorded even when post failed. If the connection changes before the next
                // attempt, the check above fails the task.
                task.sendSeq = longLink.connectionStats.seq
                if (lastSeq != task.sendSeq) {
                    firstResponse = true
                    lastSeq = task.sendSeq
                }
                if (!task.isSending) {
                    logger.warn("task add into LongLink readwrite fail taskId={};cmdId={}", task.task.taskId, task.task.cmdId)
                    continue
                }
                logger.info("task add into LongLink readWrite taskId={};cmdId={}, size={}, timeout(firstPkg={}, rw={}, task={}), retry={}, curTime={}, startTaskTime={},",
                    task.task.taskId, task.task.cmdId, task.metrics.packetSize, task.metrics.firstPkgTimeout,
                    task.metrics.readWriteTimeout, task.timeout, task.retryCount, currentTime, task.startTime)
                // A send-only task counts as a success once it is posted. The finish also clears
                // retryDelay.
                if (task.task.sendOnly) {
                    finishTask(finished, task, 0, 0, 0, longLink.connectionStats)
                }
                // The avalanche check runs once per task, with the encoded request size. If it
                // returns false, the rest of this scan stops, but the current task has already
                // been posted.
                if (!task.isFlowChecked) {
                    task.isFlowChecked = true
                    if (!mNetHook.avalancheCheck(task.task, buff.size())) {
                        logger.warn("Flow control break loop")
                        return
                    }
                }
            }
            ++pendingCount
        }

    }
    /**
     * recordFailureLocked
     *
     * 任务记录失败信息
     *
     * @param task
     */
    private fun recordFailure(task: TaskRecord) {

        // Only failures on the current connection count. If the cmdId has ever had a response,
        // failCount is set to 2 and then raised to 3, so the next finishTasks disconnects.
        // Otherwise two failures are needed: 0 to 1, then 1 to 2.
        if (task.sendSeq == longLink.connectionStats.seq) {
            if (receiveCmdIds.get(task.task.cmdId)) {
                failCount = 2
            }
            ++failCount
        }
    }

    /**
     * computeTimeout
     *
     * 预计现阶段发送任务需要多长时间
     *
     * @param serverProcessCost 服务器处理耗时
     * @param flowRoughSize     流量数据
     */
    private fun computeTimeout(serverProcessCost: Long, flowRoughSize: Long, bizRetry: Int, netType: Int): Long {
        // A net info of 2 selects the slower constants everywhere below: a larger RTT, a lower
        // speed and larger limits.
        val netInfo = mNetHook.getNetInfo()
        val nRTT = if (2 != netInfo) 1500L else 3000L // 按网络类型估计 rtt
        // Fixed estimate when the status is 2 and no server cost is given. Example: net info other
        // than 2 and bizRetry 3 give 7000 + 3*1500 = 11500.
        if (netType == 2 && serverProcessCost == 0L) {
            return (if (2 != netInfo) 7000L else 10000L) + bizRetry * nRTT
        }
        val minSpeed: Long = if (2 != netInfo) 12 * 1024L else 4 * 1024L
        val defaultTimeoutInMS: Long = if (2 != netInfo) 12 * 1000L else 15 * 1000L
        val maxTimeoutInMS: Long = if (2 != netInfo) 22 * 1000L else 30 * 1000L
        // Example with net info other than 2 and a 24576-byte request: serverProcessCost 500 gives
        // 500 + 2000 = 2500, uncapped. Without a cost, 12000 + 2000 = 14000, below the 22000 cap.
        // bizRetry 2 then adds 3000 to either.
        val est = if (0L < serverProcessCost) {
            serverProcessCost + flowRoughSize * 1000 / minSpeed
        } else {
            var tmp = defaultTimeoutInMS + flowRoughSize * 1000 / minSpeed
            if (tmp >= maxTimeoutInMS) {
                tmp = maxTimeoutInMS
            }
            tmp
        }
        return est + bizRetry * nRTT
    }

    /**
     * Adds the time to receive a 262144000-byte return at the minimum speed. That is 21333 ms with
     * integer division at 12288 bytes/s, or 64000 ms at 4096 bytes/s, on top of the first-packet
     * timeout.
     */
    private fun computeFlowCost(sendFlow: Long): Long {
        val minSpeed: Long = if (2 != mNetHook.getNetInfo()) 12 * 1024L else 4 * 1024L
        val nMobileReturnPkgSize = 1000L * 1024 * 256
        return sendFlow + nMobileReturnPkgSize / minSpeed
    }

    /**
     * removeFinished
     *
     * 移除状态机Finished的任务
     */
    private fun removeFinished(taskQueue: Queue<TaskRecord>, finished: List<TaskRecord>) {
        for (task in finished) {
            logger.info("remove finished ,taskId={}, cmdId={}", task.task.taskId, task.task.cmdId)
        }
        // removeAll matches records by equals, so removing tasks that are already gone has no
        // effect.
        taskQueue.removeAll(finished)

    }

    /**
     * findTaskLocked
     *
     * 查找任务
     *
     * @param taskId 任务Id
     * @return 任务
     */
    private fun findTask(taskId: Int): TaskRecord? {
        // -16 returns null without a scan, so onResponse treats it as an unmatched id and checks
        // it for a push.
        if (-16 == taskId) {
            return null
        }
        for (task in taskQueue) {
            if (task.task.taskId == taskId) {
                return task
            }
        }
        return null
    }

    /**
     * encodeRequestLocked
     *
     * 编码请求
     *
     * @param taskId  任务Id
     * @param cmdId   命令Id
     * @param reqObj  请求对象
     * @param reqData 请求缓冲区
     * @param options 选项
     * @return 编码结果
     */
    private fun encodeRequest(taskId: Int, cmdId: Int, reqObj: Any?, reqData: OutputStream, options: Int): Int {
        // A non-zero result is treated by sendPendingTasks as an encoding failure.
        return mNetHook.req2Buf(taskId, cmdId, reqObj, reqData, options)
    }

    /**
     * finishTaskLocked
     *
     * 结束任务；可重试的失败任务只更新状态，留在队列中
     *
     * @param finished      已结束的任务列表
     * @param task          任务
     * @param type          类型
     * @param errCode       错误码
     * @param decodeError   处理类型
     * @param metrics       连接统计
     * @return true    任务已结束
     */
    private fun finishTask(
        finished: MutableList<TaskRecord>, task: TaskRecord, type: Int,
        errCode: Int, decodeError: Int, metrics: ConnectionStats
    ): Boolean {
        // The stats are attached before the retry decision, so a retried task also carries the
        // latest connection stats.
        task.metrics.connectionStats = metrics

        if (type == 0) {
            retryDelay = 0
            noResponseCount = 0
        } else {
            ++noResponseCount
        }

        val nowTime = now()
        // Only decodeError -10 counts towards failCount and the disconnect in finishTasks.
        if (decodeError == -10) {
            recordFailure(task)
        }

        var handleType = decodeError
        // With no retries left, the failure is reported as final whatever decodeError was given.
        if (task.retryCount <= 0) {
            handleType = -14
        }

        // 还有重试次数的失败任务留待重试
        if (task.retryCount > 0 && type != 0 && -14 != handleType && -15 != handleType) {
            task.retryCount = task.retryCount - 1
            task.metrics.errType = type
            task.metrics.errCode = errCode
            task.updateMetricData()
            return false
        }
        task.lastResponseTime = nowTime

        // 上报状态
        val result = mLongCallback.reportTaskFinish(
            1,
            type,
            errCode,
            handleType,
            task.task,
            nowTime - task.startTime
        )

        // The callback's return value is kept only for a successful response to a sending,
        // non-send-only task; otherwise the error code is stored.
        task.result = if (task.task.sendOnly || !task.isSending || type != 0) errCode else result
        task.errType = type
        task.metrics.errType = type
        task.metrics.errCode = errCode
        task.updateMetricData()
        taskMonitor.onWorkTime(task.finishTime, task.startTime)
        // The caller must remove the tasks in finished from the queue; this method never touches
        // the queue.
        finished.add(task)
        return true
    }

    /**
     * finishTaskLocked
     *
     * 批量结束指定的任务
     *
     * @param type          类型
     * @param errCode       错误码
     * @param decodeError   处理类型
     * @param sending       是否只处理发送中的任务
     * @param taskId        任务 ID
     */
    private fun finishTasks(taskQueue: Queue<TaskRecord>, type: Int, errCode: Int, decodeError: Int, sending: Boolean, vararg taskId: Int) {
        val finished = mutableListOf<TaskRecord>()
        // A set, so duplicate ids finish a task at most once.
        val ids = mutableSetOf<Int>()
        for (task in taskId) {
            ids.add(task)
        }
        for (task in taskQueue) {
            // With sending true, queued tasks that are not in flight are left alone even if their
            // id is listed.
            if ((sending && !task.isSending) || !ids.contains(task.task.taskId)) {
                continue
            }

            finishTask(finished, task, type, errCode, decodeError, longLink.connectionStats)
        }
        // 只移除已结束的 Task。
        removeFinished(taskQueue, finished)
        // Updated even when nothing matched, which restarts the interval that the backoff is
        // measured from.
        lastSendTime = now()
        // Type 2 failures do not trigger the backoff.
        if (2 != type && taskQueue.isNotEmpty()) {
            retryDelay = 3000L //发生失败的时候做一个退避
        }

        // decodeError -12 drops the connection and clears the backoff, so tasks go out again as
        // soon as the link is back.
        if (-12 == decodeError) {
            longLink.disconnect(10007)
            retryDelay = 0
        }
        // Checked after every batch, so failures recorded by finishTask in this call can trigger
        // the disconnect right away.
        if (isReady) {
            longLink.disconnect(10016)
            resetFailCount()
        }
    }

    /**
     * 回调：Task 开始发送
     *
     * @param taskID 任务ID
     */
    override fun onSendStart(taskID: Int) {
        // Callbacks for ids that are not queued are ignored.
        val task = findTask(taskID)
        if (task != null) {
            // firstSendTime keeps the first attempt across retries, while sendStartTime is
            // overwritten on each attempt.
            if (task.metrics.firstSendTime == 0L) {
                // 首次发送时记录
                task.metrics.firstSendTime = now()
            }
            task.metrics.sendStartTime = now()
            task.dataStart = now()
            task.metrics.sentSize = task.metrics.packetSize
            logger.debug("taskId={};cmdId={}, startSendTime={},sendStartTime={}", task.task.taskId,
                task.task.cmdId, task.metrics.startSendTime, task.dataStart)
        }
    }

    /**
     * 回调：Task 结果
     *
     * @param taskId       任务 ID
     * @param cmdId        数据包 ID
     * @param errorType    错误类型
     * @param errorCode    errCode
     * @param responseBody 回包数据
     */
    override fun onResponse(taskId: Int, cmdId: Int, errorType: Int, errorCode: Int, responseBody: ByteArray) {
        // A transport error finishes only the matching in-flight task with decodeError -1, so it
        // may be retried. The body is not inspected.
        if (errorType != 0) {
            logger.info("task error, taskId={};cmdId={}, errorType={}, errorCode={}", taskId, cmdId, errorType, errorCode)
            finishTasks(taskQueue, errorType, errorCode, -1, true, taskId)
            return
        }
        // Marks the cmdId as having answered at least once. recordFailure uses this to disconnect
        // after a single later failure.
        receiveCmdIds.set(cmdId)
        resetFailCount()
        val task = findTask(taskId)
        if (task == null) {
            // 不属于队列中的任务时按下发处理
            if (mNetHook.longlink_ispush(taskId, cmdId, responseBody)) {
                logger.info("task push taskId={};cmdId={}, length={}", taskId, cmdId, responseBody.size)
                mNetHook.onPush(taskId, cmdId, responseBody)
                return
            }
            logger.info("task no found taskId={};cmdId={}, errType={}, errCode={}", taskId, cmdId, errorType, errorCode)
            return
        }

        // 请求应答处理，设置metrics相关参数
        task.metrics.cachedSize = responseBody.size
        task.metrics.totalSize = responseBody.size
        task.metrics.lastResponseTime = NetUtil.now()
        task.recvTime = NetUtil.now()
        // Uses responseTime as set elsewhere on the metrics; startSendTime is the same base that
        // the read-write timeout uses.
        val firstByteCost: Long = task.metrics.responseTime - task.metrics.startSendTime

        taskMonitor.onNetTraffic(firstByteCost, 0L, task.metrics.lastByteCost, responseBody.size)
        val errCode = mNetHook.buf2Resp(task.task.taskId, task.task.cmdId, task.task.userContext, responseBody, 2) // 用户自定义解包
        logger.info("EVENT_NET  encodeResult is {}", errCode)

        task.metrics.decodeTime = NetUtil.now()
        taskMonitor.onSendTime(task.metrics.sendTime, task.metrics.flowTimeout)

        // 统计上报 longlink 第一次交互
        if (firstResponse) {
            firstResponse = false
            if (ITHttpUtils.mTCPAppdnsFailure && !ITHttpUtils.mReportTCP) {
                ITRDStatUtils.postEventAppdnsStatus(JSONObject().put("host", longLink.host), 0, 1, ITHttpUtils.mTCPAppdnsTime, ITRDStatUtils.httpFirst)
                ITHttpUtils.mReportTCP = true
            }
            ITRDStatUtils.postEventFirstRsp(JSONObject().put("host", longLink.host), task.metrics.startSendTime, firstByteCost.toInt())
        }

        val finished = mutableListOf<TaskRecord>()

        if (errCode != 0) {
            // Any decode error other than 251 or 252 fails only this task, without retry.
            if (errCode != 251 && errCode != 252) {
                logger.info("EVENT_NET  task buf2Resp error TaskDecode. taskId={};cmdId={}, encodeResult={}", task.task.taskId, task.task.cmdId, errCode)
                // task 解析结果异常,直接回调错误
                finishTask(finished, task, 4, errCode, -14, longLink.connectionStats)
            } else {
                logger.info("EVENT_NET  occur kTaskFailHandleSessionInvalid,kTaskFailHandleSessionTimeout")
                // For 251 and 252, the auth state is re-checked with true before the queue is
                // failed.
                mNetHook.checkAuthed(true)
                // 会话失效时结束队列中的所有任务
                val ids = taskQueue.map { it.task.taskId }.toIntArray()
                // sending is false and the ids cover the whole queue, so every queued task, this
                // one included, is failed without retry.
                finishTasks(taskQueue, 4, errCode, -14, false, *ids)
            }
        } else {
            logger.info("EVENT_NET  task buf2Resp ok. taskId={};cmdId={}", task.task.taskId, task.task.cmdId)

            // 正常收到返回包之后，通知动态超时检测收到回包
            mDynamicTimeout.onRequestResult(task.task.cgi, task.metrics.packetSize + responseBody.size, now() - task.metrics.startSendTime)

            // 收到正常回包，任务完成；
            finishTask(finished, task, 0, 0, errCode, longLink.connectionStats)
            mLongCallback.reportStatus(0, 0, "", 0)
        }

        // Only the single-task paths fill finished; finishTasks above removes its own tasks.
        removeFinished(taskQueue, finished)

    }
    /**
     * 回调： Task 发送完成
     *
     * @param taskId 任务 ID
     */
    override fun onSendEnd(taskId: Int) {
        // Unmatched ids are ignored.
        val task = findTask(taskId)
        if (null != task) {
            task.dataEnd = now()
            logger.info("profile.sendEndTime={}", task.dataEnd)
        }
    }

    /**
     * 回调： 关于 Task 进度 或 SmartHeart
     *
     * @param taskId       任务 ID
     * @param cmdId        数据包 ID
     * @param cachedSize   已接收
     * @param packageSize 包大小
     * @param errorCode    errCode
     */
    override fun onSendProgress(taskId: Int, cmdId: Int, cachedSize: Int, packageSize: Int, errorCode: Long): Int {
        // Refreshes lastResponseTime on progress for a matched task.
        val task = findTask(taskId)
        if (task != null) {
            task.waitTime = now()
            task.metrics.cachedSize = cachedSize
            task.metrics.totalSize = packageSize
            task.metrics.lastResponseTime = now()
            logger.debug("taskId={};cmdId={}, cachedSize={}, totalSize={}", taskId, cmdId, cachedSize, packageSize)
        } else {
            // SmartHeartbeat
            logger.info("not found taskId={};cmdId={} cachedSize={}, totalSize={},this is smart Heart", taskId, cmdId, cachedSize, packageSize)
        }
        // Always returns 0, whether or not the task was found.
        return 0
    }

    /**
     * 状态回调处理
     *
     * longlink通道状态事件回调
     *
     * @param status
     */
    private fun onLonkLinkStatus(status: Pair<Int, String?>) {
        // Only the first value of the pair is used; the message is ignored.
        val longLinkStatus = status.first
        // The heartbeat timer is always disposed first, so at most one interval runs. On any
        // status other than CONNECTED it stays stopped.
        disposable.dispose()
        // Statuses other than these two only stop the heartbeat.
        when (longLinkStatus) {
            LongLink.CONNECTED -> {
                resetFailCount()
                // Forced, so a scan starts at once and sends the tasks that were waiting for the
                // connection.
                scheduleRunLoop(true) //  连接后调度所有任务
                // 心跳控制
                disposable = Observable.interval(5 * 60 * 1000L, TimeUnit.MILLISECONDS)
                    .subscribe { timer: Long? -> mNetHook.onPush(0, 128, AbstractTaskWrapper.EMPTY_BUF) }
            }

            // On DISCONNECTED, in-flight tasks are failed. Any that still have retries are reset to
            // unsent and sent again on the next scan.
            LongLink.DISCONNECTED -> redoTasks()
        }
    }

    /**
     * 任务扫描定时器
     */
    private var timerDisposable: Disposable = DisposableHelper.DISPOSED

    /**
     * 已收到过回包的 cmdId
     */
    private val receiveCmdIds = BitSet(65535)

    /**
     * Only the DEFAULT instance is assigned in the code here, and every monitor call goes to it.
     */
    private var taskMonitor: TaskMonitor = TaskMonitor.DEFAULT

    /**
     * 心跳定时器
     */
    private var disposable: Disposable = DisposableHelper.DISPOSED

    /**
     * 任务动态管理对象
     */
    private val taskQueue: Queue<TaskRecord> = BoundedPriorityBlockingQueue(64, TaskPriorityComparator.instance)

    /**
     * 请求包组包
     */
    private val buff = ByteArrayOutputStream(1048576)

    /**
     * Created with this manager as its listener, so the callbacks above run for its traffic.
     */
    val longLink: LongLink = LongLink(netSource, mNetHook, this, NetContext.coroutineContext)

    /**
     * Properties and init blocks run in declaration order, so this subscription sees longLink
     * already built. connectMonitor, lastSendTime and firstResponse below are initialized only
     * after it.
     */
    init {
        longLink.statusSubject.subscribe(this::onLonkLinkStatus)
    }

    /**
     * sendPendingTasks asks it whether the link is connected before posting each unsent task.
     */
    val connectMonitor: LongLinkConnectMonitor = LongLinkConnectMonitor(longLink, activeLogic, mNetHook)

    /**
     * Set by finishTasks; the retry backoff is measured from this time.
     */
    private var lastSendTime: Long = 0

    /**
     * Armed when a post uses a new connection seq and cleared by the first decoded response.
     */
    private var firstResponse: Boolean = false


    /**
     * A non-forced call leaves a running timer alone. A forced call disposes it and starts a new
     * one, so a scan runs at once.
     */
    private fun scheduleRunLoop(forceScan: Boolean) {
        if (!forceScan && !timerDisposable.isDisposed) {
            //已经启动了扫描
            return
        }
        // The timer callback captures the queue itself, so later additions are seen by the running
        // timer.
        val synList = taskQueue
        timerDisposable.dispose()
        // Initial delay 0 and period 1000 ms on mLooper. The callback's boolean is the empty-queue
        // check below.
        timerDisposable = NetUtil.createTimer(0L, 1000L, mLooper) {
            taskMonitor.logStats(1000L)

            scanTaskList(synList) //  周期性扫描任务列表

            // 队列为空时停止定时器
            if (synList.isEmpty()) {
               false
            } else true
        }
    }

    /**
     * 定时扫描任务队列
     */
    private fun scanTaskList(taskQueue: Queue<TaskRecord>) {
        // Timeouts are checked before sending, so expired tasks are not posted again in the same
        // scan.
        logger.info("It's time to scan taskList!")
        val finished = mutableListOf<TaskRecord>()
        // 1. 检查已经存在的任务是否超时
        checkTimeouts(taskQueue, finished)
        // checkTimeouts already removes its own list, so this pass finds nothing new to remove.
        removeFinished(taskQueue, finished)
        // 2. 发送等待发送的任务
        finished.clear()
        sendPendingTasks(taskQueue, finished)
        removeFinished(taskQueue, finished)
    }


    /**
     * 回调
     */
    interface TaskCallback {

        /**
         * 任务结束回调
         *
         * @param channel                 传输链路
         * @param errType                 错误类型
         * @param errCode                 错误码
         * @param handlerType             处理类型
         * @param task                    task
         * @param cost                    本次交互耗时
         * @return 回调结果
         */
        fun reportTaskFinish(channel: Int, errType: Int, errCode: Int, handlerType: Int, task: Task, cost: Long): Int

        /**
         * 上报网络状态
         *
         * @param status        状态
         * @param statusCode     错误码
         * @param errMsg 错误消息
         * @param useTime       耗时
         */
        fun reportStatus(status: Int, statusCode: Int, errMsg: String?, useTime: Int)

        /**
         * 任务被丢弃时回调
         *
         * @param task
         */
        fun onTaskDropped(task: Task)
    }

    /**
     * SHORT_TIME_OUT_COUNT is compared with longLink.timeoutCount in checkTimeouts.
     */
    companion object {

        /**
         * 长链超时次数上限
         */
        private const val SHORT_TIME_OUT_COUNT = 10

    }

}

/**
 * Task 比较器
 */
internal class TaskPriorityComparator : Comparator<TaskRecord> {

    /**
     * Orders smaller priority values first. Example: priorities 3 and 5 give -2, so the left task
     * comes first.
     */
    override fun compare(lhsTask: TaskRecord, rhsTask: TaskRecord): Int {
        val priorityResult = lhsTask.task.priority - rhsTask.task.priority
        return if (priorityResult == 0) {
            // priority 相同时按 taskId 排序
            (lhsTask.taskId - rhsTask.taskId).toInt()
        } else {
            priorityResult
        }
    }

    companion object {
        /**
         * One shared comparator instance holding no state, used for the task queue.
         */
        val instance = TaskPriorityComparator()
    }

}
