/*
 * Manages one long-lived connection on a coroutine scope. connectDelayed sets the state to
 * connecting and launches a dial that, under a mutex, tries each router address in turn. The first
 * address that connects and reports ready becomes the connection, and read and write loops are
 * started for it. Requests flow through an unlimited channel drained by the write loop; each
 * record read is passed to the listener as progress and then as an error-free response. A failure
 * in either loop drops only the connection that failed, and disconnect or stop cancel all three
 * jobs.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import com.dorvinia.cylavik.itnet.services.coreservices.connpool.ITNetRecord
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.InAddress
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.readRecord
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.writeRecord
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The one TCP connection to the server: dials the configured addresses in turn (validated by the
 * address's validator, see Connection), writes the posted requests as framed records, reads the
 * answers and pushes and hands them to the listener, and reports its state.
 *
 * States (connStatus): 0 idle, 1 connecting, 2 connected, 3 disconnected.
 */
class LongLink(
    private val netSource: NetSource,
    private val netHook: INetHook,
    private val listener: LongLinkListener,
    coroutineContext: CoroutineContext
) {
    interface LongLinkListener {
        fun onSendStart(taskID: Int)

        fun onSendEnd(taskId: Int)

        fun onSendProgress(taskId: Int, cmdId: Int, cachedSize: Int, packageSize: Int, errorCode: Long): Int

        fun onResponse(taskId: Int, cmdId: Int, errorType: Int, errorCode: Int, responseBody: ByteArray)
    }

    companion object {
        const val IDLE = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
        const val DISCONNECTED = 3
    }

    /**
     * The connect, read and write jobs all run on this one scope built from the given context.
     */
    private val scope = CoroutineScope(coroutineContext)
    /**
     * Serializes dial, so two connect attempts never dial at the same time.
     */
    private val mutex = Mutex()
    private var connection: Connection? = null
    private var connectJob: Job? = null
    private var readJob: Job? = null
    private var writeJob: Job? = null
    /**
     * Replaced with a fresh channel for each connection in startIo and closed when that connection
     * ends, which ends the write loop.
     */
    private var outbox = Channel<ITNetRecord>(Channel.UNLIMITED)

    @Volatile
    private var enabled = true

    /** Pair(state, message) on every change. */
    val statusSubject: Subject<Pair<Int, String?>> = BehaviorSubject.create()

    /** Pair(state, host) on every change. */
    val connStatusSubject: Subject<Pair<Int, String>> = BehaviorSubject.create()

    val connectionStats = ConnectionStats()
    val timeoutCount = AtomicInteger(0)

    @Volatile
    var connStatus: Int = IDLE
        private set

    /** The host of the current (or last) connection. */
    var host: String = ""
        private set

    /**
     * Repeated states are dropped, so both subjects emit only on a real change; being
     * BehaviorSubjects, they replay the latest pair to new subscribers.
     */
    private fun changeStatus(status: Int, message: String?) {
        if (connStatus == status) return
        connStatus = status
        NetUtil.logger.info("LongLink status={} {} host={}", status, message, host)
        statusSubject.onNext(Pair(status, message))
        connStatusSubject.onNext(Pair(status, host))
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        // While disabled, connectDelayed refuses to dial, so the link stays down until
        // setEnabled(true).
        if (!enabled) disconnect(0)
    }

    /** The addresses to try: the tested ones first, then the configured hosts and ports. */
    private fun addresses(): List<InAddress> {
        val router = netSource.tcpRouter
        val list = ArrayList<InAddress>(router.getAddrsArray().toList())
        for (h in router.host) {
            for (p in router.port) {
                val addr = InAddress(h, p, 0)
                // Pairs are de-duplicated by host and port. Example: tested [a:443], hosts [a, b],
                // ports [443, 80] gives a:443, a:80, b:443, b:80, so a:443 is tried once.
                if (list.none { it.host == addr.host && it.port == addr.port }) list.add(addr)
            }
        }
        return list
    }

    fun connectDelayed(delayMs: Long) {
        if (!enabled || connStatus == CONNECTING || connStatus == CONNECTED) return
        // The state is set before the launch, so a second call made during the delay returns
        // early.
        changeStatus(CONNECTING, "connecting")
        connectJob = scope.launch {
            if (delayMs > 0) delay(delayMs)
            mutex.withLock { dial() }
        }
    }

    private suspend fun dial() {
        connectionStats.reset()
        connectionStats.setStartTime(NetUtil.now())
        for (addr in addresses()) {
            // host follows each attempt, so after a failed dial it names the last address tried.
            host = addr.host
            val conn = Connection(addr, netSource.getTcpTimeout().toLong())
            val ok = try {
                // An address counts only if connect returns 0 and the connection reports ready; an
                // exception closes it and moves on to the next address.
                conn.connect() == 0 && conn.isReady
            } catch (e: Exception) {
                NetUtil.logger.warn("LongLink connect {}:{} failed: {}", addr.host, addr.port, e.message)
                conn.close()
                false
            }
            if (ok) {
                connection = conn
                netSource.tcpRouter.curAddr = addr
                // seq counts successful connects; it is the only stat that reset does not clear in
                // the shown code.
                connectionStats.seq = connectionStats.seq + 1
                connectionStats.setEndTime(NetUtil.now())
                // I/O starts before the state becomes CONNECTED, and post accepts records only in
                // that state, so the fresh outbox is in place before anything can be queued.
                startIo(conn)
                timeoutCount.set(0)
                changeStatus(CONNECTED, "connected")
                return
            }
        }
        connectionStats.setEndTime(NetUtil.now())
        changeStatus(DISCONNECTED, "no address could be connected")
    }

    private fun startIo(conn: Connection) {
        val reader = conn.readChannel ?: return
        val writer = conn.writeChannel ?: return
        outbox = Channel(Channel.UNLIMITED)
        // The loop keeps this connection's channel even after outbox is replaced for a later
        // connection.
        val box = outbox
        writeJob = scope.launch {
            try {
                for (record in box) {
                    listener.onSendStart(record.taskId)
                    writer.writeRecord(record)
                    listener.onSendEnd(record.taskId)
                }
            } catch (e: Exception) {
                lost(conn, "write failed: ${e.message}")
            }
        }
        readJob = scope.launch {
            try {
                while (true) {
                    val record = reader.readRecord()
                    conn.lastUsedTime = NetUtil.now()
                    // A record arrives whole, so the cached and package sizes are both the body
                    // length and the error code is 0.
                    listener.onSendProgress(record.taskId, record.cmdId, record.body.size, record.body.size, 0)
                    listener.onResponse(record.taskId, record.cmdId, 0, 0, record.body)
                }
            } catch (e: Exception) {
                lost(conn, "read failed: ${e.message}")
            }
        }
    }

    private fun lost(conn: Connection, message: String) {
        // Both loops can fail for the same connection, and a loop of an older connection can fail
        // late. The identity check lets only the first failure of the current connection close it
        // and report DISCONNECTED.
        if (connection !== conn) return
        connection = null
        conn.close()
        outbox.close()
        changeStatus(DISCONNECTED, message)
    }

    /** Queues the request for writing; false when there is no connection. */
    fun post(task: Task, buf: ByteBuffer): Boolean {
        if (connStatus != CONNECTED || connection == null) return false
        // Copies the remaining bytes, which moves the buffer's position to its limit.
        val body = ByteArray(buf.remaining())
        buf.get(body)
        return outbox.offer(ITNetRecord(task.taskId, task.cmdId, body))
    }

    /** A task canceled after it went out: its answer, if any, is dropped by the task manager. */
    fun cancel(taskId: Long) {
        NetUtil.logger.info("LongLink cancel taskId={}", taskId)
    }

    fun disconnect(code: Int = 0) {
        connectJob?.cancel()
        readJob?.cancel()
        writeJob?.cancel()
        val conn = connection
        connection = null
        conn?.close()
        outbox.close()
        connectionStats.setErrorCode(code)
        // A link that never left IDLE stays IDLE instead of reporting DISCONNECTED.
        if (connStatus != IDLE) changeStatus(DISCONNECTED, "disconnect $code")
    }

    fun reconnect() {
        connectDelayed(0)
    }

    fun resetConnection() {
        // Clears only the counters; the socket and state are left alone.
        timeoutCount.set(0)
        connectionStats.reset()
    }

    fun stop() {
        disconnect(0)
        // Set directly rather than through changeStatus, so the subjects keep DISCONNECTED as
        // their last value and emit nothing for IDLE.
        connStatus = IDLE
    }
}
