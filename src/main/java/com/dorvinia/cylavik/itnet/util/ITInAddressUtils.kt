/*
 * Builds InAddress lists from a URL or from a binary address table. The table is a run of
 * big-endian sections, each a short count followed by that many 6-byte entries: a 4-byte IPv4
 * address and then a short port. The get*AddrList methods skip the earlier sections to find their
 * offset, then hand it to extract with a type code.
 */
package com.dorvinia.cylavik.itnet.util

import com.dorvinia.cylavik.itnet.services.coreservices.connpool.InAddress
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.ITNetRecord
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ITInAddressUtils {

    @JvmStatic
    fun getInAddressFromUrl(urlstr: String, tryHttpDns: Boolean): Array<InAddress>? {
        var ads: Array<InAddress>? = null
        try {
            val url = URL(urlstr)
            var port: Int = url.port
            if (port <= 0) {
                port = 80
            }
            val urlstrTmp = url.host
            val list: IntArray = intArrayOf(port)
            ads = InAddress.parse2Addr(urlstrTmp, list, tryHttpDns, null)
        } catch (e: Exception) {
            // Any failure, such as a malformed URL, is logged here and null is returned.
            NetUtil.logger.warn("getInAddressFromUrl", e)
        }
        return ads
    }

    /**
     * 从 start 处读取一段地址列表：short 个数，之后每项为 4 字节 IP 加 short 端口
     */
    @JvmOverloads
    fun extract(list: MutableList<InAddress>, data: ByteArray, start: Int, type: Int, ver: Int = 4) {
        val wrap = ByteBuffer.wrap(data)
        wrap.order(ByteOrder.BIG_ENDIAN)
        wrap.position(start)
        val n = wrap.short.toInt()
        val ipuint = ByteArray(4)
        // 超过数组范围才会异常跳出
        for (i in 0 until n) {
            // This fills ipuint with the next four bytes; the same array is reused on every pass.
            wrap[ipuint]
            val port = wrap.short.toInt()
            try {
                list.add(InAddress("", port, type, InetAddress.getByAddress(ipuint), ver))
            } catch (e: UnknownHostException) {
                NetUtil.logger.warn("unknown ip unit, check with server side please", e)
            }
        }
    }

    fun getDNSAddrList(list: MutableList<InAddress>, data: ByteArray) {
        var start = 0
        val wrap = ByteBuffer.wrap(data)
        wrap.order(ByteOrder.BIG_ENDIAN)
        // 跳过前两段地址列表
        val lonSize = wrap.getShort(start).toInt()
        // With lonSize 2, the upload count sits at 2 + 2×6 = 14, and the DNS section begins at 16
        // + uploadSize×6.
        start = start + Short.SIZE_BYTES + lonSize * 6
        val uploadSize = wrap.getShort(start).toInt()
        start += Short.SIZE_BYTES + uploadSize * 6
        extract(list, data, start, 2)
    }

    fun getHCAddrList(list: MutableList<InAddress>, data: ByteArray) {
        var start = 0
        val wrap = ByteBuffer.wrap(data)
        wrap.order(ByteOrder.BIG_ENDIAN)
        val lonSize = wrap.getShort(start).toInt()
        // 跳过前两段地址列表
        start = start + Short.SIZE_BYTES + lonSize * 6
        val uploadSize = wrap.getShort(start).toInt()
        start += Short.SIZE_BYTES + uploadSize * 6
        val httpSize = wrap.getShort(start).toInt()
        start += Short.SIZE_BYTES
        // The appid check runs only when four bytes remain after the third count; otherwise
        // extraction goes ahead unchecked.
        if (start + Int.SIZE_BYTES <= data.size) {
            val appidtmp = wrap.getInt(start)
            NetUtil.logger.info("extract appid={}", appidtmp)
            // appid 不一致时不解析
            if (appidtmp != ITNetRecord.appId) return
        }
        extract(list, data, 0, 1, httpSize)
    }

    fun getUploadAddrList(list: MutableList<InAddress>, data: ByteArray) {
        val wrap = ByteBuffer.wrap(data)
        wrap.order(ByteOrder.BIG_ENDIAN)
        // 跳过第一段地址列表
        val uploadlongSize = wrap.getShort(0).toInt()
        // The second section, type 1, starts just past the first: at offset 2 + 6 × the first
        // count.
        extract(
            list,
            data,
            Short.SIZE_BYTES + uploadlongSize * 6,
            1
        )
    }
}
