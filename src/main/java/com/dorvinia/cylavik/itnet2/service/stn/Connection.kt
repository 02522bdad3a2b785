/*
 * Wraps one TCP connection to an InAddress. connect opens the socket under the timeout and opens
 * the read and write channels. It then runs a validator picked from the address type and version,
 * which sets status to 1 on success or 3 on failure. isConnected only shows that a socket was
 * obtained, while isReady shows that validation passed. close releases the channels and socket and
 * logs errors instead of rethrowing them.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import com.dorvinia.cylavik.itnet.services.coreservices.connpool.ChannelRegValidator
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.InAddress
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.NoopValidator
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.QueryValidator
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.Validator
import com.dorvinia.cylavik.itnet2.utils.NetContext
import com.dorvinia.cylavik.itnet2.utils.NetUtil

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.cancel
import io.ktor.utils.io.close

import java.io.IOException
import java.net.InetSocketAddress

import kotlinx.coroutines.withTimeoutOrNull

/**
 * TCP连接管理类
 * @param addr 地址信息
 * @param timeOut 超时时间
 */
class Connection(
    val addr: InAddress,
    private val timeOut: Long
) {
    /**
     * 获取读取通道
     */
    var readChannel: ByteReadChannel? = null
        private set

    /**
     * 获取写入通道
     */
    var writeChannel: ByteWriteChannel? = null
        private set

    var socket: Socket? = null
        private set

    /**
     * 获取连接时间
     */
    var connectTime: Long = 0
        private set

    /**
     * 获取最后使用时间
     */
    var lastUsedTime: Long = 0

    /**
     * Starts at 3, the same value a failed validation sets; only validateConn changes it, and
     * isReady checks for 1.
     */
    var status: Int = 3
        private set

    /**
     * 获取验证器
     */
    val validator: Validator = selectValidator(addr)

    /**
     * 获取连接状态
     */
    val isConnected: Boolean
        get() = socket != null

    /**
     * 获取连接是否就绪
     */
    val isReady: Boolean
        get() = status == 1

    /**
     * 关闭连接
     */
    fun close() {
        // Errors from any step are logged as warnings and not rethrown, and the null-safe calls
        // let close run on a connection that never opened.
        try {
            readChannel?.cancel()
            writeChannel?.close()
            socket?.close()
        } catch (e: Exception) {
            NetUtil.logger.warn("close", e)
        }
    }

    /**
     *  选择验证器
     *  @param address 地址信息
     */
    private fun selectValidator(address: InAddress): Validator {
        // Type 2 gets a new QueryValidator per connection, for example; otherwise ver 4 or above
        // uses ChannelRegValidator, and ver 3 or below uses NoopValidator.
        return if (address.type == 2) {
            QueryValidator()
        } else if (address.ver >= 4) {
            ChannelRegValidator
        } else {
            NoopValidator
        }
    }

    /**
     * 连接，连接到指定地址
     */
    @Throws(IOException::class)
    suspend fun connect(): Int {
        connectTime = NetUtil.now()
        // A null result here means the connect timed out: no channels are opened, socket stays
        // null and -1 is returned.
        val socket = createSocket(addr, timeOut)
        if (socket != null) {
            val readChannel = socket.openReadChannel()
            // With autoFlush off, writers must flush the channel themselves before bytes go out.
            val writeChannel = socket.openWriteChannel(autoFlush = false)
            this.readChannel = readChannel
            this.writeChannel = writeChannel
            try {
                validateConn(readChannel, writeChannel, addr)
            } catch (e: Throwable) {
                socket.close()
                throw e
            }
        }
        // Assigned even after a validation that returned failure, so 0 only means a socket was
        // obtained; check isReady for success.
        this@Connection.socket = socket
        return if (this@Connection.socket == null) -1 else 0
    }

    /**
     * 创建socket
     * @param address 地址信息
     * @param timeoutMs  超时时间
     */
    @Throws(IOException::class)
    private suspend fun createSocket(address: InAddress, timeoutMs: Long): Socket? {
        NetUtil.logger.info("createSocket   start: addr={},timeout={}",address, timeoutMs)
        address.rdsTcpRcode = 1

        // A connect slower than timeoutMs yields null instead of a timeout exception; other
        // connect errors still propagate as exceptions.
        val socket = withTimeoutOrNull(timeoutMs) {
            NetContext.connectTcpSocket(InetSocketAddress(address.addr, address.port))
        }
        NetUtil.logger.info("createSocket connected addr={}",address)
        return socket
    }

    /**
     *  验证连接
     */
    @Throws(Exception::class)
    private suspend fun validateConn(
        readChannel: ByteReadChannel,
        writeChannel: ByteWriteChannel,
        address: InAddress
    ): Int {
        val result = validator.validate(readChannel, writeChannel, address, timeOut)
        // A null result counts as failure, just like false; failure closes the connection and
        // records 3 instead of throwing.
        status = if (result?.boolean != true) {
            NetUtil.logger.info("EVENT_NET itnet:validate failed, close {}",address)
            close()
            3
        } else {
            NetUtil.logger.info("EVENT_NET  validateConn success")
            1
        }
        return status
    }
}
