/*
 * Encodes one A query for a host name and decodes the answer section of the reply. buildQuery
 * writes the 12-byte header, the name as length-prefixed labels, then the type and class.
 * parseResponse checks the header against the query id and skips the question entries with
 * skipName. It then walks each answer record through big-endian u16 reads and keeps only 4-byte A
 * data, as address text.
 */
package com.dorvinia.cylavik.itnet.resolve.dns

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetAddress

/**
 * The DNS wire format (RFC 1035) for A queries: builds a query, reads the A and CNAME answers of
 * its response.
 */
object DnsMessage {
    /**
     * Only the low 16 bits of id are written, high byte first. A trailing dot is dropped before
     * splitting, so "a.bc." gives 01 'a' 02 'b' 'c' and then the closing zero byte.
     */
    fun buildQuery(domain: String, id: Int): ByteArray {
        val out = ByteArrayOutputStream(64)
        out.write(id shr 8 and 0xff)
        out.write(id and 0xff)
        out.write(0x01) // recursion desired
        out.write(0x00)
        out.write(0x00); out.write(0x01) // one question
        repeat(6) { out.write(0x00) } // no answer, authority or additional records
        for (label in domain.trimEnd('.').split('.')) {
            val bytes = label.toByteArray(Charsets.US_ASCII)
            out.write(bytes.size)
            out.write(bytes, 0, bytes.size)
        }
        out.write(0x00)
        out.write(0x00); out.write(Record.TYPE_A) // QTYPE A
        out.write(0x00); out.write(0x01) // QCLASS IN
        return out.toByteArray()
    }

    @Throws(IOException::class)
    fun parseResponse(response: ByteArray, id: Int, domain: String): List<Record> {
        if (response.size < 12) throw DnsException(domain, "response too short")
        val rid = u16(response, 0)
        if (rid != id) throw DnsException(domain, "response id $rid != $id")
        val flags = u16(response, 2)
        if (flags and 0x8000 == 0) throw DnsException(domain, "not a response")
        val rcode = flags and 0xf
        if (rcode != 0) throw DnsException(domain, "rcode $rcode")
        val qdCount = u16(response, 4)
        val anCount = u16(response, 6)
        var pos = 12
        // Each question is a name followed by a 2-byte type and a 2-byte class, hence the extra 4.
        repeat(qdCount) {
            pos = skipName(response, pos) + 4
        }
        val records = ArrayList<Record>()
        repeat(anCount) {
            pos = skipName(response, pos)
            val type = u16(response, pos)
            // Layout after the name: type at +0, class at +2 (not read), TTL as two 16-bit halves
            // at +4 and +6, data length at +8, data from +10. Other types, such as CNAME, are
            // stepped over by their length.
            val ttl = (u16(response, pos + 4) shl 16) or u16(response, pos + 6)
            val len = u16(response, pos + 8)
            pos += 10
            if (type == Record.TYPE_A && len == 4) {
                if (pos + 4 > response.size) throw IOException("truncated DNS message")
                val address = InetAddress.getByAddress(response.copyOfRange(pos, pos + 4))
                records.add(Record(address.hostAddress ?: "", type, ttl))
            }
            pos += len
        }
        return records
    }

    private fun u16(b: ByteArray, pos: Int): Int {
        if (pos + 1 >= b.size) throw IOException("truncated DNS message")
        return (b[pos].toInt() and 0xff shl 8) or (b[pos + 1].toInt() and 0xff)
    }

    /**
     * Returns the offset just past a name: after its zero byte, or after the two bytes of a
     * compression pointer (top two bits set), whose target is not followed. For example, 03 'w'
     * 'w' 'w' 00 starting at 12 returns 17.
     */
    private fun skipName(b: ByteArray, start: Int): Int {
        var pos = start
        while (pos < b.size) {
            val len = b[pos].toInt() and 0xff
            if (len == 0) return pos + 1
            if (len and 0xc0 == 0xc0) return pos + 2
            pos += len + 1
        }
        throw IOException("truncated DNS name")
    }
}
