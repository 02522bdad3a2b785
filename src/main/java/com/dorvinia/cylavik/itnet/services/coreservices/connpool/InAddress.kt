/*
 * Represents a network endpoint: a host, port, type and protocol version, whose InetAddress is
 * resolved lazily, plus fields that record where the endpoint came from and how it was resolved.
 * The companion object turns system or HTTP DNS results into arrays of InAddress, with one entry
 * for each port and address pair. It also packs addresses into integers, decides whether an
 * endpoint uses TLS and builds app DNS router requests. Equality and ordering compare type, port
 * and host first, then the resolved address.
 */
package com.dorvinia.cylavik.itnet.services.coreservices.connpool

import androidx.annotation.Keep
import com.dorvinia.cylavik.itnet.util.ITHttpUtils
import com.dorvinia.cylavik.itnet.util.ITRDStatUtils
import com.dorvinia.cylavik.itnet.util.ITRSACrypto
import com.dorvinia.cylavik.itnet.util.ResolveResult
import com.dorvinia.cylavik.itnet2.service.stn.NetSource
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.sdk.platformtools.Const
import java.net.InetAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.runBlocking
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.ITNetRecord
import org.json.JSONObject

class InAddress(val host: String, val port: Int, val type: Int, var address: InetAddress? = null, val ver: Int = ITNetRecord.defaultVersion.toInt()) :
    Comparable<InAddress> {

    //取值见 HOST_TYPE_* 常量
    var hostType: Int = 0

    var key: ByteArray? = null

    var proxyList: Array<InAddress>? = null

    constructor(address: InetAddress, port: Int, type: Int) :
            this("", port, type, address)

    /**
     * Computed once, on first access. runBlocking blocks the calling thread until any HTTP DNS
     * query finishes. A preset address wins. An IP literal is parsed directly. Otherwise the first
     * HTTP DNS answer is used. Each result is written back into address so that toString shows it.
     */
    val addr: InetAddress by lazy {
        runBlocking {
            val current = address
            if (current != null) {
                NetUtil.logger.info("EVENT_NET  addr is return address,address is {}", address)
                current
            } else {
                if (ITHttpUtils.isIp(host)) {
                    address = InetAddress.getByName(host)
                } else {
                    val addresss = ITHttpUtils.queryHttpDns(host, null, false)
                    if (!addresss.isNullOrEmpty()) {
                        address = addresss[0]
                    }
                }
                // Reached when HTTP DNS gave no answers. The host name is paired with four zero
                // bytes, so addr is never null.
                address ?: InetAddress.getByAddress(host, byteArrayOf(0, 0, 0, 0))
            }
        }
    }

    enum class From {
        TCP,
        HTTP,
        HTTP_BAK
    }

    /**
     * Defaults to TCP; both companion builders also set TCP explicitly.
     */
    var from: From = From.TCP

    /**
     * 0 成功
     * 1000 未知
     */
    var rdsTcpRcode = 1000

    var connId: Long = -1

    var errMsg: String? = ""

    //解析类型
    var resolveType = 0

    //解析状态
    var resolveStatus = 0

    //解析时间
    var resolveTime = 0L

    /**
     * Reading addr on both sides can trigger lazy resolution, including a blocking HTTP DNS query.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is InAddress)
            return false
        if (this.type != other.type)
            return false
        if (this.port != other.port)
            return false
        if (!this.host.equals(other.host))
            return false
        return this.addr == other.addr
    }

    override fun toString(): String {
        var t = ""
        when (type) {
            DNS -> t = "dns"
            3 -> t = ""
            4 -> t = ""
        }
        // Reads address rather than addr, so it never triggers resolution; an unresolved endpoint
        // prints "null" there. For example, host h, no address, port 80, type DNS and ver 3 give
        // "h/null:80(dns3".
        return "" + host + '/' + address?.hostAddress + ':'.toString() + port + '('.toString() + t + "" + ver
    }

    /**
     * Orders by type, then port, then host, and finally by the difference of the addresses' hash
     * codes. For example, a type 1 endpoint compared with a type 2 endpoint returns -1.
     */
    override fun compareTo(other: InAddress): Int {
        if (type != other.type) {
            return type - other.type
        } else if (port != other.port) {
            return port - other.port
        }
        val comp = host.compareTo(other.host)
        if (comp != 0) {
            return comp
        }
        return addr.hashCode() - other.addr.hashCode()
    }

    /**
     * The setter clamps to the range 1..3, so assigning 0 stores 1 and assigning 5 stores 3.
     */
    var retryCount: Int = 3
        set(count) = run {
            field = Math.max(1, Math.min(3, count))
        }

    @Keep
    companion object {

        val EMPTY_ADDR: Array<InAddress> = emptyArray()

        const val HC = 1

        const val DNS = 2

        const val HOST_TYPE_LIZHI = 0

        const val HOST_TYPE_APPA = 1

        /**
         * The port loop is outer and the address loop inner. Two ports and three addresses
         * therefore give six entries, grouped by port.
         */
        private fun toInAddress(host: String, inetAddresses: Array<InetAddress>, ports: IntArray): Array<InAddress> {
            return ports.map { port ->
                inetAddresses.map { InAddress(host, port, DNS, it).apply { from = From.TCP } }
            }.flatten().toTypedArray()
        }

        /**
         * Same expansion as toInAddress, but the host comes from the ResolveResult, and each entry
         * copies that result's resolve type, status and time.
         */
        internal fun toInAddressResolveType(
            resolveHostResult: ResolveResult,
            inetAddresses: Array<InetAddress>,
            ports: IntArray
        ): Array<InAddress> {
            return ports.map { port ->
                inetAddresses.map {
                    InAddress(
                        resolveHostResult.host, port, DNS, it
                    ).apply {
                        from = From.TCP
                        resolveType = resolveHostResult.resolveType
                        resolveStatus = resolveHostResult.resolveStatus
                        resolveTime = resolveHostResult.resolveTime
                    }
                }
            }.flatten().toTypedArray()
        }

        /**
         * Every element is preceded by a comma, so two addresses give ",a,b" and an empty array
         * gives an empty result.
         */
        fun InetAddressArrayToString(ainetaddress: Array<InetAddress>): String {
            val ainetaddressStringBuffer = StringBuffer()
            ainetaddress.forEach {
                ainetaddressStringBuffer.append(",")
                ainetaddressStringBuffer.append(it)
            }

            return ainetaddressStringBuffer.toString()
        }

        @JvmStatic
        fun address2Int(address: InAddress?): Int {
            try {
                val addr = address?.addr
                val ip = addr?.address
                if (ip != null && ip.size >= 4) {
                    return ip[3].toInt() and 0xFF or (ip[2].toInt() shl 8 and 0xFF00) or (ip[1].toInt() shl 16 and 0xFF0000) or (ip[0].toInt() shl 24 and -0x1000000)
                }
            } catch (e: Exception) {
                NetUtil.logger.warn("", e)
            }

            return 0
        }

        /**
         * True only for type HC with protocol version 3.
         */
        fun isTLS(address: InAddress?): Boolean {
            return address != null && address.type == HC && address.ver == 3
        }

        /**
         * Tries each host in order through HTTP DNS and returns the first non-empty result; if
         * every host fails, it returns EMPTY_ADDR.
         */
        fun parse2Addr(host: Array<String>, port: IntArray, reportData: JSONObject?): Array<InAddress> {
            for (item in host) {
                val addresss = parse2Addr(item, port, true, reportData)
                if (addresss.isNotEmpty()) {
                    return addresss
                }
            }
            return EMPTY_ADDR
        }

        /**
         * With tryHttpDns set, this blocks on an HTTP DNS query. Otherwise it uses the system
         * resolver and reports the answers and elapsed time. Any exception is reported together
         * with its elapsed time and yields EMPTY_ADDR.
         */
        fun parse2Addr(host: String, ports: IntArray, tryHttpDns: Boolean, reportData: JSONObject?): Array<InAddress> {
            val now = NetUtil.now()
            var addrss: Array<InetAddress>?
            try {
                if (tryHttpDns) {
                    addrss = runBlocking {
                        val queryHttpDns = ITHttpUtils.queryHttpDns(host, reportData, false)
                        queryHttpDns
                    }
                } else {
                    addrss = InetAddress.getAllByName(host)
                    val consume = NetUtil.now() - now
                    ITRDStatUtils.postEventLocalDns(reportData, host, InetAddressArrayToString(addrss), consume)
                }

                return toInAddress(host, addrss, ports)
            } catch (uhe: Exception) {
                NetUtil.logger.warn("Parse Host, Unknown Host Exception:{}", uhe.message)
                val consume = NetUtil.now() - now
                ITRDStatUtils.postEventLocalDns(reportData, host, uhe.toString(), consume)
                return EMPTY_ADDR
            }

        }

        /**
         * The token is the version string plus the current time, encrypted with the RSA public
         * key. User-Agent is added only when one is configured, and the request goes through
         * queryHttpRouter.
         */
        suspend fun parse2AppDns(
            host: String,
            reportData: JSONObject,
            bak: Boolean,
            proxyCheck: Boolean
        ): Array<InAddress>? {
            val cmdaStr = "${ITNetRecord.defaultVersion.toInt()}"
            val userAgent = Const.userAgentAfx
            val token = cmdaStr + "&time=" + System.currentTimeMillis()
            val encryptToken = ITRSACrypto.encryptByPublic(token)
            val param = mutableMapOf(
                "" to "2", "" to cmdaStr, "appId" to "${ITNetRecord.appId}"
            )
            if (!userAgent.isNullOrEmpty()) {
                param["User-Agent"] = userAgent
            }
            param["token"] = encryptToken
            return ITHttpUtils.queryHttpRouter(host, param, reportData, bak, proxyCheck)
        }

        /**
         * flatMapConcat collects each host's resolve flow fully before starting the next, so
         * results arrive in host order. PortExpandingFlow then expands each emitted pair across
         * all ports.
         */
        fun resolveDNSMul(hosts: Array<String>, ports: IntArray, reportData: JSONObject): Flow<Array<InAddress>> {
            val flow = hosts.asFlow().flatMapConcat {
                ITHttpUtils.getDNSResovles(it, NetSource.getDnsTimeout(), reportData)
            }
            return PortExpandingFlow(flow, ports)
        }

        fun saveDNSCacheList(host: String, inAddresses: Array<InetAddress>) {
            ITHttpUtils.saveDNSCacheList(host, inAddresses)
        }
    }

}
