/*
 * Creates ktor UDP and TCP sockets on a shared SelectorManager, gating both kinds of creation call
 * with one semaphore.
 */
package com.dorvinia.cylavik.itnet2.utils

import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.BoundDatagramSocket
import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import io.ktor.network.sockets.tcpNoDelay
import java.net.InetSocketAddress
import kotlinx.coroutines.sync.Semaphore

/**
 * 这个类的主要作用是用信号量限制建立Socket的并发量。
 */
class ASocketFactory(
    private val selector: SelectorManager,
    maxConnections: Int
) {

    /**
     * Permits are held only while bind or connect runs and are released in finally even on
     * failure, so this bounds concurrent socket creation, not how many sockets stay open.
     */
    private val semaphore = Semaphore(maxConnections)

    suspend fun bind(): BoundDatagramSocket {
        semaphore.acquire()
        return try {
            aSocket(selector).udp().bind()
        } finally {
            semaphore.release()
        }
    }

    /**
     * Connects a TCP socket with TCP_NODELAY enabled
     */
    suspend fun connect(address: InetSocketAddress): Socket {
        semaphore.acquire()
        return try {
            aSocket(selector).tcpNoDelay().tcp().connect(address)
        } finally {
            semaphore.release()
        }
    }
}
