/*
 * Formats bytes as space-separated, two-digit lowercase hex for logs.
 */
package com.dorvinia.cylavik.itnet2.utils.print

/**
 * Bytes as hex for the logs: len bytes from offset.
 */
object MemoryDump {
    @JvmStatic
    fun dumpHex(data: ByteArray?, offset: Int, len: Int): String {
        if (data == null) return "null"
        // Offset and length are clamped: size 4, offset 2, len 10 gives from 2 to 4, so two bytes
        // come out; a negative len gives "".
        val from = Math.max(0, Math.min(offset, data.size))
        val to = Math.min(data.size, from + Math.max(0, len))
        val sb = StringBuilder((to - from) * 3)
        for (i in from until to) {
            sb.append(String.format("%02x", data[i].toInt() and 0xff))
            if (i < to - 1) sb.append(' ')
        }
        return sb.toString()
    }
}
