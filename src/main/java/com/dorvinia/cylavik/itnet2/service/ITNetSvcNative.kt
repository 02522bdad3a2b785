/*
 * Runs the long-link stack inside an Android service and bridges it to the app through a binder.
 * onCreate starts a dedicated looper thread and initialises NetCore on it, with NetSource as the
 * address source and the service itself as the INetHook. Each send turns a wrapper plus its
 * property Bundle into a Task and keeps the wrapper under that task's id. NetCore's hook callbacks
 * then look the wrapper up to write the request, parse the answer and report the end. Pushes,
 * link-state changes and auth requests go to every registered ITNetNotify through one serialized
 * broadcast helper.
 */
package com.dorvinia.cylavik.itnet2.service

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.HandlerThread
import android.os.IBinder
import android.os.RemoteCallbackList
import com.dorvinia.cylavik.itnet.model.ITNetAllConf
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.ITNetRecord
import com.dorvinia.cylavik.itnet2.ITNetNotify
import com.dorvinia.cylavik.itnet2.ITNetService
import com.dorvinia.cylavik.itnet2.ITNetTaskWrapper
import com.dorvinia.cylavik.itnet2.remote.ITNetTaskProperty
import com.dorvinia.cylavik.itnet2.service.stn.ActiveLogic
import com.dorvinia.cylavik.itnet2.service.stn.HeartBeatConfig
import com.dorvinia.cylavik.itnet2.service.stn.INetHook
import com.dorvinia.cylavik.itnet2.service.stn.NetCore
import com.dorvinia.cylavik.itnet2.service.stn.NetSource
import com.dorvinia.cylavik.itnet2.service.stn.Task
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext
import com.dorvinia.cylavik.sdk.platformtools.ConnectivityUtils
import java.io.File
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

/**
 * The net service: hosts the long-link stack (NetCore over NetSource's addresses) and serves it
 * to the app through ITNetService. Tasks come in as ITNetTaskWrapper (the request body comes from
 * req2Buf, the answer goes to buf2Resp, the end to onTaskEnd); pushes and link states go out to
 * the registered ITNetNotify. init(conf) hands it the config (NetConfigInitializer) before it is
 * bound.
 */
class ITNetSvcNative : Service(), INetHook {

    /**
     * Process-wide state shared by every instance: init keeps the config, initialises NetSource
     * from it and gives ITNetRecord its appId.
     */
    companion object {
        @Volatile
        private var conf: ITNetAllConf? = null

        @JvmStatic
        fun init(netConf: ITNetAllConf) {
            conf = netConf
            NetSource.init(netConf)
            ITNetRecord.appId = netConf.appId
        }
    }

    /**
     * Maps the id NetCore assigned to the app's wrapper. Binder calls run on the binder thread
     * pool, so entries are added and removed from several threads; hence the concurrent map.
     */
    private val tasks = ConcurrentHashMap<Int, ITNetTaskWrapper>()
    /**
     * Remote listeners registered by the app; RemoteCallbackList drops an entry on its own when
     * the listener's process dies.
     */
    private val notifies = RemoteCallbackList<ITNetNotify>()

    /**
     * Last value the app passed to setAuthStatus, written on a binder thread and read by
     * checkAuthed.
     */
    @Volatile
    private var authStatus = 0
    private var thread: HandlerThread? = null

    /**
     * The app's entry points, returned from onBind; each call maps onto NetCore, NetSource or
     * ActiveLogic.
     */
    private val binder = object : ITNetService.Stub() {
        override fun activateNet(activate: Boolean) {
            NetCore.setNetEnabled(activate)
        }

        override fun send(task: ITNetTaskWrapper, properties: Bundle): Int {
            val longSupport = properties.getBoolean(ITNetTaskProperty.OPTIONS_CHANNEL_LONG_SUPPORT, true)
            val shortSupport = properties.getBoolean(ITNetTaskProperty.OPTIONS_CHANNEL_SHORT_SUPPORT, false)
            // Channel flags are OR-ed together: the defaults (long true, short false) give
            // Task.ELong alone, both true give ELong or EShort, and both false give 0.
            val channel = (if (longSupport) Task.ELong else 0) or (if (shortSupport) Task.EShort else 0)
            val t = Task(
                channel,
                properties.getInt(ITNetTaskProperty.OPTIONS_CMD_ID, -1),
                properties.getString(ITNetTaskProperty.OPTIONS_CGI_PATH),
                null
            )
            t.needAuthed = properties.getBoolean(ITNetTaskProperty.OPTIONS_NEED_AUTH, false)
            t.networkStatusSensitive = properties.getBoolean(ITNetTaskProperty.OPTIONS_NETSTATUS_SENSE, false)
            t.limitFlow = properties.getBoolean(ITNetTaskProperty.OPTIONS_LIMIT_FLOW, true)
            t.limitFrequency = properties.getBoolean(ITNetTaskProperty.OPTIONS_LIMIT_FREQ, true)
            t.sendOnly = properties.getBoolean(ITNetTaskProperty.OPTIONS_SEND_ONLY, false)
            // When a key is absent, priority, retry count and total timeout keep the Task's own
            // defaults, while server cost falls back to 0.
            t.priority = properties.getInt(ITNetTaskProperty.OPTIONS_PRIORITY, t.priority)
            t.retryCount = properties.getInt(ITNetTaskProperty.OPTIONS_RETRY_COUNT, t.retryCount)
            t.serverProcessCost = properties.getInt(ITNetTaskProperty.OPTIONS_SERVER_COST, 0)
            t.totalTimeout = properties.getInt(ITNetTaskProperty.OPTIONS_TOTAL_TIMEMOUT, t.totalTimeout)
            // The wrapper is stored before the Task is handed on, so the hook callbacks that look
            // it up by this id can find it.
            tasks[t.taskId] = task
            NetUtil.logger.info("service send taskId={};cmdId={}", t.taskId, t.cmdId)
            // The returned task id is the key the app later passes to cancel.
            NetCore.onTaskDropped(t)
            return t.taskId
        }

        override fun cancel(taskId: Int) {
            // Once the entry is removed, later callbacks for this id find no wrapper: req2Buf and
            // buf2Resp return -1 and onTaskEnd returns 0 without notifying anyone.
            NetCore.cancelTask(taskId)
            tasks.remove(taskId)
        }

        override fun registerNetNotify(notify: ITNetNotify?) {
            if (notify != null) notifies.register(notify)
        }

        override fun unregisterNetNotify(notify: ITNetNotify?) {
            if (notify != null) notifies.unregister(notify)
        }

        override fun onForeground(foreground: Boolean) {
            ActiveLogic.setIsForeground(foreground)
        }

        override fun setAppConfig(appConfig: String?) {
            NetUtil.logger.info("service setAppConfig")
        }

        override fun updateNetConf(serverConfig: String?) {
            // Null or empty strings are ignored rather than passed to NetSource; the same holds
            // for enableNetTypes.
            if (!serverConfig.isNullOrEmpty()) NetSource.updateNetConf(serverConfig)
        }

        override fun enableNetTypes(netTypes: String?) {
            if (!netTypes.isNullOrEmpty()) NetSource.enableNetTypes(netTypes)
        }

        override fun setAuthStatus(status: Int) {
            authStatus = status
        }

        override fun dnsExpired() {
            NetSource.tcpRouter.expired()
        }

        override fun syncRdsConf(bizId: String?, userId: String?, traceId: String?) {
            NetUtil.logger.info("service syncRdsConf bizId={} userId={}", bizId, userId)
        }

        override fun reset(closeTcp: Boolean) {
            NetCore.restartConnections(closeTcp)
        }

        override fun cleanProxyCache() {
            NetSource.tcpRouter.clear()
        }

        override fun cancleProxyCheck() {
        }

        override fun startProxyTest() {
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Uses this service's application only when nothing has initialised the shared context
        // yet.
        if (ApplicationContext.getContext() == null) {
            ApplicationContext.init(application)
        }
        // NetCore runs its work on this thread's looper; onDestroy quits it.
        val looperThread = HandlerThread("itnet-stn")
        looperThread.start()
        thread = looperThread
        NetCore.init(looperThread.looper, NetSource, this)
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        // The net is disabled first; quitSafely then lets messages that are already due still run
        // before the looper stops.
        NetCore.disableNet()
        thread?.quitSafely()
        super.onDestroy()
    }

    private fun broadcast(action: (ITNetNotify) -> Unit) {
        // RemoteCallbackList allows only one broadcast at a time, and beginBroadcast must be
        // paired with finishBroadcast, so callers are serialized and the finally block closes the
        // broadcast even if an action throws.
        synchronized(notifies) {
            val n = notifies.beginBroadcast()
            try {
                for (i in 0 until n) {
                    // Each listener is tried separately, so one failing listener does not keep the
                    // rest from being told.
                    try {
                        action(notifies.getBroadcastItem(i))
                    } catch (e: Exception) {
                        NetUtil.logger.warn("notify failed", e)
                    }
                }
            } finally {
                notifies.finishBroadcast()
            }
        }
    }

    /**
     * Returns 0 after writing the wrapper's request body, or -1 when the id is unknown or the
     * wrapper throws.
     */
    override fun req2Buf(taskId: Int, cmdId: Int, userContext: Any?, reqBuffer: OutputStream, channelSelect: Int): Int {
        val task = tasks[taskId] ?: return -1
        return try {
            // A null body is written as an empty buffer, so the request still goes out with no
            // payload.
            reqBuffer.write(task.req2Buf(taskId) ?: NetUtil.EMPTY_BUF)
            0
        } catch (e: Exception) {
            NetUtil.logger.warn("req2Buf failed taskId={}", taskId, e)
            -1
        }
    }

    /**
     * Passes the whole response array (offset 0, full length) and returns the wrapper's own
     * result, or -1 on an unknown id or an exception.
     */
    override fun buf2Resp(taskId: Int, cmdId: Int, userContext: Any?, respBuffer: ByteArray, channelSelect: Int): Int {
        val task = tasks[taskId] ?: return -1
        return try {
            task.buf2Resp(taskId, respBuffer, 0, respBuffer.size)
        } catch (e: Exception) {
            NetUtil.logger.warn("buf2Resp failed taskId={}", taskId, e)
            -1
        }
    }

    override fun onTaskEnd(taskId: Int, cmdId: Int, userContext: Any?, errType: Int, errCode: Int): Int {
        // The entry is removed before the wrapper is called, so it is gone even if onTaskEnd
        // throws; the result is 0 in every case, including an unknown id.
        val task = tasks.remove(taskId) ?: return 0
        try {
            task.onTaskEnd(taskId, errType, errCode)
        } catch (e: Exception) {
            NetUtil.logger.warn("onTaskEnd failed taskId={}", taskId, e)
        }
        return 0
    }

    override fun onResponse(errorType: Int, errorCode: Int, taskId: Int, cmdId: Int, body: ByteBuffer?) {
    }

    override fun onPush(taskId: Int, cmdId: Int, data: ByteArray?) {
        // A null push body reaches the listeners as an empty array.
        broadcast { it.onPush(taskId, cmdId, data ?: NetUtil.EMPTY_BUF) }
    }

    /** (status, status): 2 = authenticated, lets tasks that need a session go out. */
    override fun checkAuthed(refresh: Boolean): Pair<Int, Int> {
        // A refresh asks every listener to re-authenticate but still returns the current status at
        // once; the new value only shows once the app calls setAuthStatus.
        if (refresh) {
            broadcast { it.doAuth(true) }
        }
        return Pair(authStatus, authStatus)
    }

    override fun wakeLock(time: Long) {
    }

    override fun writeFile(fileName: String, data: String) {
        // Files live in the service's private files directory, and writeText replaces any earlier
        // content.
        File(filesDir, fileName).writeText(data)
    }

    override fun readFile(fileName: String): String {
        val file = File(filesDir, fileName)
        // A missing file is read as an empty string rather than raising an error.
        return if (file.exists()) file.readText() else ""
    }

    override fun longlink_noop_cmdid(): Int = 0x7f00

    override fun longlink_noop_req_body(): ByteBuffer = NetUtil.EMPTY_BYTE_BUF

    /** -1 no network, 1 wifi, 2 mobile. */
    override fun getNetInfo(): Int {
        // Every network class other than none or wifi counts as mobile, including unknown ones.
        return when (ConnectivityUtils.getNetworkClass()) {
            ConnectivityUtils.NETWORK_TYPE_NONE -> -1
            ConnectivityUtils.NETWORK_TYPE_WIFI -> 1
            else -> 2
        }
    }

    override fun onNetState(state: Int, msg: String) {
        broadcast { it.onNetState(state, msg) }
    }

    override fun avalancheCheck(task: Task, size: Int): Boolean = true

    /** Messages the server sends on its own come with task id 0. */
    override fun longlink_ispush(taskId: Int, cmdId: Int, body: ByteArray?): Boolean = taskId == 0

    /**
     * Pairs the numeric code from getNetInfo with ConnectivityUtils' name for the current network
     * type.
     */
    override fun getCurrNetLabel(): Pair<Int, String> = Pair(getNetInfo(), ConnectivityUtils.getCurrentNetworkType())

    override fun onRecv(taskId: Int, cmdId: Int, cachedSize: Int, packageSize: Int) {
    }

    override fun reportSmartHeart(heartbeatType: Int, reportTime: HeartBeatConfig, needWakeup: Boolean) {
    }
}
