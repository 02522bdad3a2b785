/*
 * Holds the process-wide network configuration and derives routing, timeout and thread-pool
 * settings from it. init must run before any other call, because allNetConf and tcpRouter are
 * lateinit and every getter reads them. init builds the TCP router from the configured hosts and
 * ports, fills in a default TCP section when none is present, then calls checkConType.
 * updateNetConf replaces the server section from JSON, and enableNetTypes replaces the enabled
 * route types the same way. updateNetConf also reruns checkConType, so a cached connection type
 * can override the new server value. Getters clamp the raw config values to fixed bounds.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import com.google.gson.Gson
import com.dorvinia.cylavik.itnet.model.ITNetAllConf
import com.dorvinia.cylavik.itnet.model.NetTypeConf
import com.dorvinia.cylavik.itnet.model.ServerConfig
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.DNSExtraInAddress
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.InAddrHost
import com.dorvinia.cylavik.itnet.util.ITHttpUtils
import com.dorvinia.cylavik.itnet.util.ITRDStatUtils
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.itnet2.utils.NetUtil.logger
import com.dorvinia.cylavik.sdk.platformtools.config.AppConfig

object NetSource {
    const val PUSH_SERVER_SP_NAME = "PUSH_SERVER_SP_NAME"
    const val DNS_MIN_TIMEOUT = 1 * 1000

    const val TCP_MIN_TIMEOUT = 1 * 1000

    const val TCPDNS_FIRST = 0

    const val DNS_GOOD_TIMEOUT = 3000

    const val TCP_GOOD_TIMEOUT = 5000

    const val THREAD_POOL_MIN_COUNT = 2

    const val THREAD_POOL_MAX_COUNT = 10

    const val THREAD_POOL_GOOD_COUNT = 5

    const val PROXY_TIME = 800

    const val SERVER_CONFIG_BAK_HTTPDNS = "SERVER_CONFIG_BAK_HTTPDNS"

    const val DNS_CACHE_TIME = 10 * 60 * 1000L

    const val ONE_MINUTE = 60 * 1000

    const val SOCKET_CONN_TYPE_SERIAL = 0

    const val SOCKET_CONN_TYPE_CONCURRENT = 1

    lateinit var tcpRouter: InAddrHost
    lateinit var allNetConf: ITNetAllConf
    var serverConfig: String = ""

    private fun getAppDnsHttpList(): Array<String> =
        AppConfig.getInstance().appdnsHttpList?.toTypedArray() ?: arrayOf()

    /**
     * Reads the saved connection type and its save time. If the save is three days (259,200,000
     * ms) old or more, it only rewrites the saved entry to match the current TCP-first setting and
     * leaves the in-memory config untouched. Otherwise it forces httpDNSFirst to the cached
     * choice: conType 0 gives TCP-first, and any other value gives HTTP-first.
     */
    fun checkConType() {
        val time = NetUtil.now()
        val ntConf = ITHttpUtils.getNetWorkEnvironMentConf()
        val diff = time - ntConf.saveTime
        if (diff >= 3 * 24 * 60 * 60 * 1000) {
            /*如果已超过3天，则表示缓存时间已过期，需要清除*/
            logger.info("EVENT_NET  cache is timeout,need clear")
            if (isTcpRouterFirst()) {
                ITHttpUtils.saveNetWorkEnvironMentConf(0, 0)
            } else {
                ITHttpUtils.saveNetWorkEnvironMentConf(1, 0)
            }
        } else {
            val conType = ntConf.conType
            logger.info("EVENT_NET  use cache contype，the contype is $conType")
            if (conType == 0) {
                //tcp优先
                allNetConf.serverConfig.tcp?.httpDNSFirst = 0
            } else {
                //http优先
                allNetConf.serverConfig.tcp?.httpDNSFirst = 1
            }
        }
    }

    fun containsTcp(): Boolean {
        return allNetConf.enableNetTypes.tcpRouter
    }

    fun enableNetTypes(value: String) {
        allNetConf.enableNetTypes = Gson().fromJson(value, NetTypeConf::class.java)
    }

    /**
     * A missing, zero or negative timeout becomes 3000 ms. The result is then clamped to
     * 1000–60000 ms, so 500 gives 1000 and 90000 gives 60000.
     */
    fun getDnsTimeout(): Int {
        var dnsTimeout = allNetConf.serverConfig.tcp?.dnsTimeout ?: 0
        if (dnsTimeout <= 0) {
            dnsTimeout = DNS_GOOD_TIMEOUT
        }
        return Math.min(ONE_MINUTE, Math.max(dnsTimeout, DNS_MIN_TIMEOUT))
    }

    /**
     * The app-level HTTP DNS list wins. The configured httpAppDns is used only when that list is
     * null or empty.
     */
    fun getHttpRouter(): Array<String> {
        var appDnsCache = getAppDnsHttpList()
        logger.info("EVENT_NET  httpRoute conf is ${appDnsCache.joinToString()}")
        if (appDnsCache.isEmpty()) {
            appDnsCache = allNetConf.httpAppDns
        }
        return appDnsCache
    }

    fun getHttpRouterBak(): Array<String> {
        var bakAppDnsCache = ITHttpUtils.getBakHttpCache()
        logger.info("EVENT_NET  httpRouterBak cache is ${bakAppDnsCache?.joinToString()}")
        if (bakAppDnsCache.isNullOrEmpty()) {
            bakAppDnsCache = allNetConf.bakHttpAppDns
        }
        return bakAppDnsCache
    }

    /**
     * Serial connections always get 2 threads. Otherwise the configured count is used, or 5 when
     * it is missing, and the value is clamped to 2–10. For example, 12 gives 10 and 0 gives 2.
     */
    fun getIoThreadCount(): Int {
        var count = if (isConnSerial()) {
            THREAD_POOL_MIN_COUNT
        } else {
            allNetConf.serverConfig.tcp?.count ?: THREAD_POOL_GOOD_COUNT
        }
        count = Math.max(count, THREAD_POOL_MIN_COUNT)
        count = Math.min(count, THREAD_POOL_MAX_COUNT)
        return count
    }

    fun getTcpTimeout(): Int {
        return TCP_GOOD_TIMEOUT
    }

    fun getTypeConf(): NetTypeConf {
        return allNetConf.enableNetTypes
    }

    fun init(netConf: ITNetAllConf) {
        allNetConf = netConf
        logger.info("EVENT_NET  allNetConf is ${allNetConf.toString()}")
        var dnsArray = allNetConf.tcpAppdns.hosts
        var portArray = allNetConf.tcpAppdns.ports
        val extraInAdress = DNSExtraInAddress()
        tcpRouter = InAddrHost(dnsArray, portArray, extraInAdress)
        // A missing TCP section counts as HTTP-first. It is replaced by a default bean, so later
        // tcp?-based reads and writes have a section to act on.
        if (allNetConf.serverConfig.tcp == null) {
            ITRDStatUtils.httpFirst = true
            allNetConf.serverConfig.tcp = ServerConfig.TCPBean()
        } else {
            ITRDStatUtils.httpFirst = allNetConf.serverConfig.tcp?.httpDNSFirst == 1
        }
        logger.info("EVENT_NET  the httpFirst is ${allNetConf.serverConfig.tcp?.httpDNSFirst}")
        checkConType()
    }

    fun isConnSerial(): Boolean {
        return allNetConf.serverConfig.tcp?.type == SOCKET_CONN_TYPE_SERIAL
    }

    fun isReportOp(): Boolean {
        return allNetConf.serverConfig.tcp?.reportOPResult == 1
    }

    fun isTcpRouterFirst(): Boolean {
        return allNetConf.serverConfig.tcp?.httpDNSFirst == TCPDNS_FIRST
    }

    /**
     * Returns true only when none of the HTTP, TCP and backup-TCP route types is enabled.
     */
    fun onlyBackHttp(): Boolean {
        if (allNetConf.enableNetTypes.httpRouter) {
            return false
        }
        if (allNetConf.enableNetTypes.tcpRouter) {
            return false
        }
        return !allNetConf.enableNetTypes.tcpBakRouter
    }

    fun updateNetConf(serverConfigJson: String) {
        logger.info("EVENT_NET  the serverConfig ,updateNetConf is $serverConfigJson")
        // Replaces the whole server section, so TCP fields absent from the JSON are not kept from
        // the previous config.
        allNetConf.serverConfig = Gson().fromJson(serverConfigJson, ServerConfig::class.java)
        checkConType()
    }
}
