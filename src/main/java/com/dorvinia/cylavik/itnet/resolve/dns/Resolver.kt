/*
 * Resolves a domain through one UDP DNS exchange with the server at address. resolve draws a
 * 16-bit id, has DnsMessage build the query, sends it through udpCommunicate, and passes the reply
 * and id to DnsMessage for parsing. When no reply arrives, it throws DnsException.
 */
package com.dorvinia.cylavik.itnet.resolve.dns

import com.dorvinia.cylavik.itnet.resolve.NetworkInfo
import com.dorvinia.cylavik.itnet2.utils.NetContext
import io.ktor.network.sockets.Datagram
import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.readBytes
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.security.SecureRandom
import kotlinx.coroutines.withTimeoutOrNull

/**
 * timeout is in milliseconds because it goes straight to withTimeoutOrNull; the default is 5000.
 */
class Resolver(val address: InetAddress, val timeout: Int = 5 * 1000) : IResolver {

    companion object {
        private val random = SecureRandom()
    }

    @Throws(IOException::class)
    override suspend fun resolve(domain: Domain, info: NetworkInfo): List<Record> {
        // Masking keeps the low 16 bits so the id fits the DNS header field, e.g. -1 becomes
        // 65535.
        val id = random.nextInt() and 0xffff
        val query = DnsMessage.buildQuery(domain.domain, id)
        val response = udpCommunicate(query) ?: throw DnsException(domain.domain, "can't get answer")
        return DnsMessage.parseResponse(response, id, domain.domain)
    }

    // Sends the query to port 53 over UDP; returns null if no answer arrives within the timeout.
    @Throws(IOException::class)
    internal suspend fun udpCommunicate(question: ByteArray): ByteArray? {
        val socket = NetContext.createUdpSocket()

        // use closes the socket on every path, including a timeout or a failed send.
        return socket.use {
            val buffer = ByteBuffer.wrap(question, 0, question.size)
            val packet = ByteReadPacket(buffer) { }

            val datagram = Datagram(packet, InetSocketAddress(address.hostAddress, 53))
            it.send(datagram)
            val rspData = withTimeoutOrNull(timeout.toLong()) {
                it.receive()
            }
            rspData?.packet?.readBytes()
        }
    }

}
