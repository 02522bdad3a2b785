/*
 * Copies a stream into another through a 1024-byte buffer and returns the byte count. toString
 * reuses copy with an in-memory sink and decodes the result as UTF-8.
 */
package com.dorvinia.cylavik.itnet.util

import com.dorvinia.cylavik.itnet2.utils.NetUtil
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object ITIOUtils {

    private const val DEFAULT_BUFFER_SIZE = 1024

    @Throws(IOException::class)
    fun copy(inputstream: InputStream, outputstream: OutputStream): Long {
        var size = 0L
        val bytebuffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var n = inputstream.read(bytebuffer)
        // The loop ends when read returns -1 at end of stream; neither stream is closed here.
        while (n > 0) {
            outputstream.write(bytebuffer, 0, n)
            size += n
            n = inputstream.read(bytebuffer)
        }
        NetUtil.logger.info("Done copying {} bytes", size)
        return size
    }

    @Throws(IOException::class)
    fun toString(inputstream: InputStream): String? {
        val outputstream = ByteArrayOutputStream()
        var value: String? = null
        copy(inputstream, outputstream)
        value = outputstream.toString("UTF-8")
        return value
    }
}
