/*
 * Keeps one process-wide link to a remote network service, queuing outgoing tasks and caching
 * settings while the binder is absent. send puts tasks on a bounded queue; a Worker thread drains
 * it, and once that thread has exited, coroutines drain it instead. Each drained task goes to the
 * service with its cmdId possibly overridden from cgiCmdIdMap. Most setters store their value and
 * forward it when bound, or start a bind when not, and onServiceConnected replays every stored
 * value. Service callbacks arrive through netNotify and go to the registered handlers, and init
 * must run before any call that touches context or intent.
 */
package com.dorvinia.cylavik.itnet2.remote

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.dorvinia.cylavik.itnet.util.ITRDStatUtils
import com.dorvinia.cylavik.itnet2.ITNetNotify
import com.dorvinia.cylavik.itnet2.ITNetService
import com.dorvinia.cylavik.itnet2.ITNetTaskWrapper
import com.dorvinia.cylavik.itnet2.service.ITNetSvcNative
import com.dorvinia.cylavik.itnet2.utils.NetContext
import com.dorvinia.cylavik.itnet2.utils.NetStatusUtil
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils
import java.net.InetAddress
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

object ITNetSvcProxy : ServiceConnection {

    private lateinit var className: String
    private lateinit var packageName: String

    private val service: AtomicReference<ITNetService> = AtomicReference<ITNetService>()
    /**
     * Holds at most 32 tasks. send waits up to 1 s for room, and a failed remote send puts the
     * task back at the head.
     */
    private val taskQueue = LinkedBlockingDeque<ITNetTaskWrapper>(32)
    /**
     * Set when dnsExpired() is called while unbound. onServiceConnected forwards it once and
     * clears it.
     */
    private var dnsExpired = false
    /**
     * These nullable caches use null to mean "never set", and onServiceConnected skips any field
     * that is still null when it replays settings.
     */
    private var authStatus: Int? = null
    private var netActivated: Boolean? = null
    private var foreground: Boolean? = null
    private var appConfig: String? = null
    private var serverConfig: String? = null
    private var netTypes: String? = null
    private var netStateListener: INetStateListener? = null
    private var proxyConnectFinish: IProxyConnectFinish? = null
    private var authHandler: IAuthHandler? = null
    // Global cgiPath to cmdId map. With this map, caller no longer need supply cmdId for each cgi command.
    private val cgiCmdIdMap = ConcurrentHashMap<String, Int>()
    /**
     * Only holds non-negative cmdIds. A negative cmdId passed to setPushHandler sets
     * defaultPushHandler instead.
     */
    private val pushHandlerMap = ConcurrentHashMap<Int/*cmdId*/, IPushHandler>()
    private var defaultPushHandler: IPushHandler? = null
    private lateinit var context: Context
    private lateinit var intent: Intent
    /**
     * Reset by every bindService call, so the connect and disconnect reports measure time from the
     * latest bind attempt.
     */
    private var connectStartTime: Long = 0
    private var worker: Worker? = null

    // rds info
    private var bizId = ""
    private var userId = ""
    private var traceId = ""

    //HC地址广播接收器
    private val hcAddressReceiver = BroadCaseEvent.HCAddressReceiver()

    //DNS解析结果广播接收器
    private val dnsResolveReceiver = BroadCaseEvent.DNSResolveReceiver()

    //代理列表大小广播接收器
    private val proxySizeReceiver = BroadCaseEvent.ProxySizeReceiver()

    /**
     * Written by the Worker when its loop ends and read by send and onServiceConnected on other
     * threads. Once true, queued tasks are sent through coroutineScope.
     */
    @Volatile
    private var isThreadExit = false


    /**
     * The SupervisorJob stops one failed launched send from cancelling the scope's other sends.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob())

    /**
     * sendPendingTask returns false only while unbound, so the 100 ms sleep paces bind retries.
     * While bound, pollFirst's own 100 ms wait paces the loop. Only an interrupt ends the loop,
     * and a RuntimeException is logged and the loop goes on.
     */
    private class Worker : Thread() {
        override fun run() {
            while (!currentThread().isInterrupted) {
                try {
                    if (!sendPendingTask()) {
                        sleep(100L)
                    }
                } catch (e: InterruptedException) {
                    NetUtil.logger.info("EVENT_NET  thread is interrupt")
                    break
                } catch (e: RuntimeException) {
                    NetUtil.logger.info("EVENT_NET  RuntimeException")
                    NetUtil.logger.error("fatal error!", e)
                }
            }
            NetUtil.logger.info("EVENT_NET  thread is exit")
            isThreadExit = true
        }
    }

    /**
     * Runs when the service process dies. It interrupts the current worker, starts a fresh one
     * that keeps retrying the bind, and unlinks this recipient from the dead binder if one is
     * still stored.
     */
    private val deathRecipient = object : IBinder.DeathRecipient {

        override fun binderDied() {
            NetUtil.logger.info("EVENT_NET  service is died")
            worker?.interrupt()
            startWorker()
            service.get()?.let {
                it.asBinder().unlinkToDeath(this, 0)
            }
        }
    }

    /**
     * Posted 60 s after each successful connect. The interrupt ends the Worker loop, which sets
     * isThreadExit and moves sending to coroutines.
     */
    private val interruptWorker = Runnable {
        worker?.interrupt()
        NetUtil.logger.info("EVENT_NET  60*1000 after use coroutine,interrupt thread")
    }

    /**
     * Handed to the service through registerNetNotify on connect. Each method forwards to
     * whichever handler is set at call time and does nothing if none is set.
     */
    private val netNotify: ITNetNotify = object : ITNetNotify.Stub() {

        override fun proxyConnectFinish() {
            proxyConnectFinish?.proxyConnectFinish()
        }

        override fun doAuth(refresh: Boolean) {
            authHandler?.doAuth(refresh)
        }

        override fun onNetState(state: Int, msg: String) {
            if (netStateListener != null) {
                netStateListener?.onNetState(state, msg)
            }
        }

        // A cmdId-specific handler wins over the default. Example: with a handler mapped to 7 and
        // a default set, cmdId 7 goes to the mapped one, cmdId 9 goes to the default, and with no
        // default cmdId 9 returns false.
        override fun onPush(id: Int, cmdId: Int, buffer: ByteArray): Boolean {
            return if (pushHandlerMap[cmdId] != null || defaultPushHandler != null) {
                NetUtil.logger.info("processing push message, cmdId ={}", cmdId)
                (pushHandlerMap[cmdId] ?: defaultPushHandler)?.process(PushMessage(id, cmdId, buffer))
                true
            } else {
                NetUtil.logger.info("no push message listener set for cmdId = {}, just ignored", cmdId)
                false
            }
        }
    }

    /**
     * The flag is stored first so that a value set while unbound is applied by onServiceConnected
     * after the bind started here.
     */
    private fun activateNetState(activate: Boolean): ITNetSvcProxy {
        NetUtil.logger.info("Try to activateNet={}", activate)
        netActivated = activate
        service.get()?.let {
            try {
                it.activateNet(activate)
            } catch (e: RemoteException) {
                NetUtil.logger.warn("activateNet failed", e)
            }
        } ?: run {
            bindService()
        }
        return this
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. A false return is only logged,
     * and the Worker loop or the next setter tries again.
     */
    private fun bindService() {
        connectStartTime = NetUtil.now()
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            NetUtil.logger.warn("remote itnet service bind failed")
        }
    }

    private fun startWorker() {
        val thread = Worker()
        thread.start()
        worker = thread
    }

    /**
     * Returns true whenever bound, even if no task arrived within 100 ms. When unbound it starts a
     * bind and returns false without touching the queue.
     */
    private fun sendPendingTask(): Boolean {
        service.get()?.let {
            val task = taskQueue.pollFirst(100, TimeUnit.MILLISECONDS)
            if (task != null) {
                try {
                    NetUtil.logger.info("EVENT_NET  sending task = {}", task)
                    // override cmdId if a global one is already mapped
                    val cgiPath = task.properties.getString("cgiPath")
                    // Example: a task whose cgiPath is mapped to 12 in cgiCmdIdMap has its own
                    // cmdId replaced by 12. A task with no cgiPath or no mapping keeps its cmdId.
                    val cmdId = if (cgiPath != null) cgiCmdIdMap[cgiPath] else null
                    if (cmdId != null) {
                        task.properties.putInt("cmdId", cmdId)
                        NetUtil.logger.info("overwrite cmdId with global cmdId Map: {} -> {}", cgiPath, cmdId)
                    }
                    val taskId = it.send(task, task.properties)
                    // Stored so that cancelTask can later cancel the task on the service side by
                    // this id.
                    task.properties.putInt("taskId", taskId)
                } catch (e: Exception) {
                    NetUtil.logger.warn("send task to remote fail!", e)
                    // putFirst keeps the failed task ahead of newer ones. If the queue has filled
                    // meanwhile, it blocks until there is room.
                    taskQueue.putFirst(task)
                }
            }
            return true
        } ?: run {
            bindService()
            return false
        }
    }

    /**
     * A task still queued is removed and ended locally with -1 codes. Otherwise the service is
     * asked to cancel the stored taskId, which does nothing while unbound.
     */
    private fun cancelTask(task: ITNetTaskWrapper) {
        if (taskQueue.remove(task)) {
            try {
                task.onTaskEnd(-1, -1, -1)
            } catch (e: RemoteException) {
                NetUtil.logger.warn("cancel itnet task wrapper in client, should not catch RemoteException", e)
            }
        } else {
            try {
                service.get()?.cancel(task.properties.getInt("taskId"))
            } catch (e: RemoteException) {
                e.printStackTrace()
                NetUtil.logger.warn("cancel itnet task wrapper in remote service failed, I'll make itnet TaskWrapper.onTaskEnd")
            }
        }
    }

    fun cancel(task: ITNetTaskWrapper?) {
        if (task == null)
            return
        cancelTask(task)
    }

    fun getHCAddressSize(): Int? {
        return hcAddressReceiver.hcList.size
    }

    fun getHCAddressList(): HashMap<ProxyConnectKey, ProxyConnectResult> = hcAddressReceiver.hcList

    fun getDNSResolveMapSize(): Int? {
        return dnsResolveReceiver.mHttpAppdnsMap.size
    }

    fun getDNSResolveMap(): Map<String, Array<InetAddress>> = dnsResolveReceiver.mHttpAppdnsMap

    fun getProxyListSize(): Int? {
        return proxySizeReceiver.proxySize
    }

    /**
     * Uses the application context so the singleton does not hold a shorter-lived context. A null
     * packageName falls back to the caller's own package. The started Worker sees no service and
     * so begins the binding attempts.
     */
    fun init(context: Context, packageName: String?) {
        this.context = context.applicationContext
        this.packageName = packageName ?: context.packageName
        className = ITNetSvcNative::class.java.name
        intent = Intent().setClassName(this.packageName, className)
        startWorker()
    }

    fun isForeground(): Boolean {
        return foreground ?: false
    }

    /**
     * Reports the bind time, registers the three broadcast receivers, stores the interface, and
     * schedules the worker interrupt. It then replays all cached state. onForeground(true) is sent
     * first, so a stored foreground=false still ends up applied.
     */
    override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
        NetUtil.logger.info("remote itnet service connected")
        val connTime: Long = NetUtil.now() - connectStartTime
        ITRDStatUtils.postEventSvcState(true, connTime)
        NetContext.launch {
            ITRDStatUtils.innerReportMyip(true, false)
        }

        ApplicationContext.getContext().registerReceiver(hcAddressReceiver, IntentFilter("HCADDRESS"))
        ApplicationContext.getContext().registerReceiver(proxySizeReceiver, IntentFilter("proxysize"))
        ApplicationContext.getContext().registerReceiver(dnsResolveReceiver, IntentFilter("DNSRESOLVE"))
        NetUtil.logger.info("the ProxyList ,register broadcast success")
        try {
            val it = ITNetService.Stub.asInterface(binder)
            // Set before the replay, so the worker or a coroutine may send tasks while the cached
            // settings are still being pushed.
            service.set(it)
            ApplicationUtils.mMainHandler.postDelayed(interruptWorker, 60 * 1000)
            it.registerNetNotify(netNotify)
            it.onForeground(true)
            it.asBinder().linkToDeath(deathRecipient, 0)
            if (appConfig != null) {
                it.setAppConfig(appConfig)
            }
            if (serverConfig != null) {
                it.updateNetConf(serverConfig)
            }
            if (netTypes != null) {
                it.enableNetTypes(netTypes)
            }
            if (authStatus != null) {
                it.setAuthStatus(authStatus!!)
            }
            if (foreground != null) {
                it.onForeground(foreground!!)
            }
            if (netActivated != null) {
                it.activateNet(netActivated!!)
            }
            if (dnsExpired) {
                it.dnsExpired()
                dnsExpired = false
            }
            it.syncRdsConf(bizId, userId, traceId)
            // Once the worker has exited, the tasks queued while unbound go out through coroutines.
            if (isThreadExit) {
                // Launches one coroutine per task queued at this moment, and each coroutine polls
                // at most one task.
                repeat(taskQueue.size) { coroutineScope.launch { sendPendingTask() } }
            }
        } catch (e: Exception) {
            // On any setup failure, the pending interrupt is cancelled, the disconnect cleanup
            // runs, and the stored service is cleared. The next sender or setter then binds again.
            NetUtil.logger.warn("remote itnet service setup failed", e)
            ApplicationUtils.mMainHandler.removeCallbacks(interruptWorker)
            onServiceDisconnected(componentName)
            service.set(null)
        }
    }

    /**
     * All three unregisterReceiver calls sit in one try block. An IllegalArgumentException, which
     * Android throws for a receiver that is not registered, therefore skips the remaining calls in
     * that block.
     */
    override fun onServiceDisconnected(componentName: ComponentName) {
        val connTime: Long = NetUtil.now() - connectStartTime
        try {
            try {
                service.get()?.unregisterNetNotify(netNotify)
            } catch (e: RemoteException) {
                NetUtil.logger.warn("unregisterNetNotify failed", e)
            }
            ApplicationContext.getContext().unregisterReceiver(hcAddressReceiver)
            ApplicationContext.getContext().unregisterReceiver(dnsResolveReceiver)
            ApplicationContext.getContext().unregisterReceiver(proxySizeReceiver)
        } catch (e: IllegalArgumentException) {
            NetUtil.logger.info("unregisterReceiver occur IllegalArgumentException")
            ITRDStatUtils.postBroadcastExceptionEvent(JSONObject(), e.message)
        } catch (e: RemoteException) {
            NetUtil.logger.warn("unregisterNetNotify failed", e)
        } catch (e: Exception) {
            NetUtil.logger.info("unregisterReceiver occur Exception,exception is {}", e.message)
            ITRDStatUtils.postBroadcastExceptionEvent(JSONObject(), e.message)
        }

        // Clearing the service makes the Worker loop and later setters start binding again.
        service.set(null)
        ITRDStatUtils.postEventSvcState(false, connTime)
        NetUtil.logger.info("remote itnet service disconnected")
    }

    fun reset(): ITNetSvcProxy {
        return reset(false)
    }

    /**
     * Each drained task is ended with -1 codes on the caller's thread. The service is then reset,
     * or a bind starts if unbound.
     */
    fun reset(closeTcp: Boolean): ITNetSvcProxy {
        NetUtil.logger.info("Try to reset")
        // Queued tasks are ended locally and all cgiPath-to-cmdId overrides are dropped before the
        // remote reset.
        val dropped = ArrayList<ITNetTaskWrapper>()
        taskQueue.drainTo(dropped)
        dropped.forEach {
            try {
                it.onTaskEnd(-1, -1, -1)
            } catch (e: RemoteException) {
                NetUtil.logger.warn("end queued itnet task wrapper in client failed", e)
            }
        }
        taskQueue.clear()
        cgiCmdIdMap.clear()
        service.get()?.let {
            try {
                it.reset(closeTcp)
            } catch (e: RemoteException) {
                NetUtil.logger.warn("reset failed", e)
            }
        } ?: run {
            bindService()
        }
        return this
    }

    /**
     * Returns true once the task is queued, not when it is sent, and may block the caller up to 1
     * s. Example: with no network the task ends with (-1, 2, -6), and with the queue still full
     * after 1 s it ends with (-1, 2, -3).
     */
    fun send(taskWrapper: ITNetTaskWrapper): Boolean {
        if (!NetStatusUtil.isConnected(context)) {
            NetUtil.logger.error("send failed, the network is unavailable.")
            taskWrapper.onTaskEnd(-1, 2, -6)
            return false
        }

        if (taskQueue.offerLast(taskWrapper, 1000, TimeUnit.MILLISECONDS)) {
            // the worker thread has exited, so send through a coroutine instead
            if (isThreadExit) {
                NetUtil.logger.info("EVENT_NET  thread is exit,use coroutine")
                coroutineScope.launch {
                    sendPendingTask()
                }
            } else {
                NetUtil.logger.info("EVENT_NET  thread is not exit,use thread")
            }
            return true
        } else {
            taskWrapper.onTaskEnd(-1, 2, -3)
            return false
        }
    }

    /**
     * Passing null clears the cache, so no app config is replayed on the next connect, though null
     * is still forwarded if bound.
     */
    fun setAppConfig(appConfig: String?): ITNetSvcProxy {
        NetUtil.logger.info("Try to setAppConfig")
        this.appConfig = appConfig
        service.get()?.let {
            try {
                it.setAppConfig(appConfig)
            } catch (e: RemoteException) {
                NetUtil.logger.warn("setAppConfig failed", e)
            }
        } ?: run {
            bindService()
        }
        return this
    }

    fun setAuthHandler(authHandler: IAuthHandler?): ITNetSvcProxy {
        this.authHandler = authHandler
        return this
    }

    /**
     * The stored status is replayed on every connect, and the remote call here applies it at once
     * when bound.
     */
    fun setAuthStatus(authStatus: Int): ITNetSvcProxy {
        NetUtil.logger.info("Try to setAuthStatus={}", authStatus)
        this.authStatus = authStatus
        return setAuthStatusRemote(authStatus)
    }

    private fun setAuthStatusRemote(authStatus: Int): ITNetSvcProxy {
        service.get()?.let {
            try {
                it.setAuthStatus(authStatus)
            } catch (e: RemoteException) {
                NetUtil.logger.warn("setAuthStatus failed", e)
            }
        } ?: run {
            bindService()
        }
        return this
    }

    /**
     * Forwards the new biz id together with the current userId and traceId fields.
     */
    fun setBizId(bid: String): ITNetSvcProxy {
        bizId = bid
        return syncRdsConf(bid, userId, traceId)
    }

    /**
     * The RemoteException handler wraps the whole call, including bindService, and only prints the
     * stack trace.
     */
    fun setForeground(foreground: Boolean): ITNetSvcProxy {
        this.foreground = foreground
        NetUtil.logger.info("Try to setForeground={}", foreground)
        try {
            service.get()?.let {
                it.onForeground(foreground)
            } ?: run {
                bindService()
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        return this
    }

    fun setNetStateListener(netStateListener: INetStateListener?): ITNetSvcProxy {
        this.netStateListener = netStateListener
        return this
    }

    fun setProxyConnectFinish(listener: IProxyConnectFinish?): ITNetSvcProxy {
        this.proxyConnectFinish = listener
        return this
    }

    /**
     * Example: (-1, h) sets h as the default, (5, null) removes cmdId 5's handler, and (5, h) maps
     * cmdId 5 to h.
     */
    fun setPushHandler(cmdId: Int, pushHandler: IPushHandler?): ITNetSvcProxy {
        if (cmdId < 0) {
            defaultPushHandler = pushHandler
        } else if (pushHandler == null) {
            pushHandlerMap.remove(cmdId)
        } else {
            pushHandlerMap[cmdId] = pushHandler
        }
        return this
    }

    fun setServerConfig(serverConfig: String?): ITNetSvcProxy {
        NetUtil.logger.info("Try to serverConfig")
        this.serverConfig = serverConfig
        service.get()?.let {
            try {
                it.updateNetConf(serverConfig)
            } catch (e: RemoteException) {
                NetUtil.logger.warn("updateNetConf failed", e)
            }
        } ?: run {
            bindService()
        }
        return this
    }

    fun setTraceId(traceId: String): ITNetSvcProxy {
        this.traceId = traceId
        return syncRdsConf(bizId, userId, traceId)
    }

    fun setUserId(userId: String): ITNetSvcProxy {
        this.userId = userId
        return syncRdsConf(bizId, userId, traceId)
    }

    fun start(): ITNetSvcProxy {
        return activateNetState(true)
    }

    fun stop(): ITNetSvcProxy {
        return activateNetState(false)
    }

    /**
     * The arguments here are not stored. Only values passed through setBizId, setUserId and
     * setTraceId are replayed on connect.
     */
    fun syncRdsConf(bid: String, userId: String, traceId: String): ITNetSvcProxy {
        service.get()?.let {
            try {
                it.syncRdsConf(bid, userId, traceId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } ?: run {
            bindService()
        }
        return this

    }

    /**
     * Runs the disconnect cleanup by hand because Android does not call onServiceDisconnected for
     * an explicit unbindService. It then unbinds and stops the service, and it needs init to have
     * set packageName and intent.
     */
    fun unBindITNetSvc() {
        onServiceDisconnected(ComponentName(packageName, className))
        context.unbindService(this)
        context.stopService(intent)
    }

    /**
     * This method and the two below do nothing while unbound and, unlike the setters, never start
     * a bind.
     */
    fun cleanProxyCache() {
        service.get()?.let {
            try {
                it.cleanProxyCache()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun cancleProxyCheck() {
        service.get()?.let {
            try {
                it.cancleProxyCheck()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun startProxyConnect() {
        service.get()?.let {
            try {
                it.startProxyTest()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When unbound, the flag makes onServiceConnected send the expiry once the bind completes.
     */
    fun dnsExpired(): ITNetSvcProxy {
        NetUtil.logger.info("Try to dnsExpired")
        service.get()?.let {
            try {
                it.dnsExpired()
                dnsExpired = false
            } catch (e: RemoteException) {
                NetUtil.logger.warn("dnsExpired failed", e)
            }
        } ?: run {
            bindService()
            dnsExpired = true
        }
        return this
    }

    /**
     * Like the other setters, a null value is stored as "not set" and is skipped by the replay on
     * connect.
     */
    fun enableNetTypes(netTypes: String?): ITNetSvcProxy {
        NetUtil.logger.info("Try to enableNetTypes={}", netTypes)
        this.netTypes = netTypes
        service.get()?.let {
            try {
                it.enableNetTypes(netTypes)
            } catch (e: RemoteException) {
                NetUtil.logger.warn("enableNetTypes failed", e)
            }
        } ?: run {
            bindService()
        }
        return this
    }
}
