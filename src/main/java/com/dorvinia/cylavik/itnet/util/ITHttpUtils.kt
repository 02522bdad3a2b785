/*
 * Resolves hostnames to IP addresses in several ways and fetches a server address list over HTTP.
 * The lookups are the system resolver on a worker thread, an HTTP DNS endpoint that answers with
 * semicolon-separated IPs, a JSON public DNS service, and a resolver library. getDNSResovles runs
 * three lookups at once and emits each result as it finishes, tagged with a ResolveResult code of
 * 0, 1 or 2. queryHttpRouter fetches a list that is decrypted, parsed into InAddress entries and
 * reported, recording its timings and failures in the object's shared fields. Per-host DNS entries
 * and a backup list are kept in SharedPreferences, and network-environment settings through
 * SerializeUtil.
 */
package com.dorvinia.cylavik.itnet.util

import android.content.Context
import com.google.gson.Gson
import com.dorvinia.cylavik.itnet.model.DnsCacheModel
import com.dorvinia.cylavik.itnet.resolve.NetworkInfo
import com.dorvinia.cylavik.itnet.resolve.dns.IResolver
import com.dorvinia.cylavik.itnet.resolve.dns.Resolver
import com.dorvinia.cylavik.itnet.resolve.manager.DnsManager
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.InAddress
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.ITNetRecord
import com.dorvinia.cylavik.itnet2.service.stn.NetWorkEnvironment
import com.dorvinia.cylavik.itnet2.utils.NetContext
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext
import com.dorvinia.cylavik.sdk.platformtools.ConnectivityUtils
import com.dorvinia.cylavik.sdk.platformtools.TextUtils
import com.dorvinia.cylavik.sdk.platformtools.http.PlatformHttpUtils
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Singleton, so every field below is one process-wide value shared by all callers and threads.
 */
object ITHttpUtils {
    // DNS 解析请求路由
    var HTTP_DNS_POD_HOST = "http://119.29.29.29/d?dn="
        private set
    // 公共DNS 服务提供地址
    var PUBLIC_DNS_SERVER_ADDRESS = "http://223.5.5.5/resolve?name="
        private set
    /**
     * Query suffix placed after the host in PUBLIC_DNS_SERVER_ADDRESS, matching the type 1 records
     * that queryHttpPublicDNS keeps from the Answer array.
     */
    var PUBLIC_DNS_SERVER_ADDRESS_TYPE = "&type=1"
        private set
    // 空的IN 地址
    val EMPTY_IP_LIST = arrayOf<InetAddress>()

    /**
     * queryHttpRouter sets mReportHttp after it first posts the status event for the primary path,
     * and mReportBackHttp does the same for the backup path, so each event is posted at most once
     * while its flag stays set.
     */
    var mReportHttp = false
    var mReportBackHttp = false
    var mReportDNSError = false
    var mDNSResolveFailure = true

    var mReportTCP = false
    var mHttpAPPDnsTime = 0L//appdns 从http获取时耗时
    var mBackHttpAppDnsTime = 0L//从http备份获取时耗时

    var mDNSResolveTime = 0L//DNS解析耗时
    var mTCPAppdnsFailure = false//appdns获取Tcp是否成功,true：表示失败
    var mTCPAppdnsTime = 0L//appdns 从Tcp获取时耗时
    var mTCPAppnds = false
    var mHttpAppdnsFailure = false

    /**
     * Set true when a backup router query throws. Any successful router query resets both this and
     * mHttpAppdnsFailure.
     */
    var mBackHttpAppdnsFailure = false
    var mRetryCount = 0

    // 全局OkHttpClient
    private val sOkHttpClientMap = ConcurrentHashMap<Int, OkHttpClient>()

    @JvmStatic
    fun getClient(timeout: Int, vararg types: Int): OkHttpClient {
        // Read, write and connect timeouts each get half of the requested total, e.g. timeout 3000
        // gives 1500 ms each and timeout 1 gives 0.
        val singleTimeout = (timeout shr 1)
        // Clients are cached by the full timeout value, so callers passing the same timeout share
        // one client and its connection pool.
        var sOkHttpClient = sOkHttpClientMap[timeout]
        if (sOkHttpClient == null) {
            sOkHttpClient = OkHttpClient.Builder()
                .followRedirects(true)
                .readTimeout(singleTimeout.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(singleTimeout.toLong(), TimeUnit.MILLISECONDS)
                .connectTimeout(singleTimeout.toLong(), TimeUnit.MILLISECONDS)
                .sslSocketFactory(PlatformHttpUtils.getSSLFactory())
                .build()
        }
        sOkHttpClientMap[timeout] = sOkHttpClient
        return sOkHttpClient
    }

    // cache global dns info
    private fun getDnsCache(host: String): Array<InetAddress> {
        val sp = ApplicationContext.getContext()
            .getSharedPreferences("PUSH_SERVER_SP_NAME", Context.MODE_PRIVATE)
        val key = host
        val s = sp.getString(key, "")
        NetUtil.logger.info("getDnsCache key = {}, value = {} ", key, s)
        val dnsCacheModel = Gson().fromJson(s, DnsCacheModel::class.java)
        if (dnsCacheModel != null) {

            // expireTime is in the same unit as NetUtil.now(), which is the unit saveDNSCacheList
            // uses when it adds its ten-minute window.
            if (dnsCacheModel.expireTime < NetUtil.now()) {
                // An expired entry is overwritten with an empty string rather than removed, and
                // EMPTY_IP_LIST is returned for this call.
                sp.edit().putString(key, "").apply()
            } else {
                if (dnsCacheModel.inAddresses != null) {
                    return dnsCacheModel.inAddresses!!
                }
            }
        }
        return EMPTY_IP_LIST
    }

    /**
     * The host is appended as given, with no URL encoding. A null or empty host yields the bare
     * base URL.
     */
    private fun getDnsPodUrl(host: String?): String {
        var url = HTTP_DNS_POD_HOST
        if (!TextUtils.isEmpty(host)) {
            url = HTTP_DNS_POD_HOST + host
        }
        return url
    }


    /**
     * With org.json, getInt still throws JSONException if the key exists but its value cannot be
     * read as a number.
     */
    private fun getIntFromJson(addrJsonObj: JSONObject, key: String, defValue: Int): Int {
        return if (addrJsonObj.has(key)) addrJsonObj.getInt(key) else defValue
    }

    private fun getStringFromJson(addrJsonObj: JSONObject, key: String, defValue: String): String {
        var ret = defValue
        if (addrJsonObj.has(key)) {
            ret = addrJsonObj.getString(key)
        }
        return ret
    }

    /**
     * Returns a Call that has not been run yet, built on the client cached for this timeout. The
     * caller must execute or enqueue it.
     */
    @JvmStatic
    fun httpGetCall(url: String, headers: Map<String, String>?, timeout: Int): Call {
        val builder = Request.Builder().url(url).get()
        if (headers != null) {
            for ((key, value) in headers) {
                // addHeader keeps earlier values for the same name instead of replacing them.
                builder.addHeader(key, value)
            }
        }
        val request = builder.build()
        return getClient(timeout).newCall(request)
    }


    /**
     * Checks one router entry. The host must be an IPv4 literal or match isDomain, and both port
     * and ver must be positive. Otherwise it returns null so formatJson2InAddress skips the entry.
     */
    private fun matchesInAddress(
        ver: Int,
        port: Int,
        retryCount: Int,
        hostType: Int,
        host: String
    ): InAddress? {
        if ((!isIp(host) && !isDomain(host)) || port <= 0 || ver <= 0) {
            return null
        }
        val address = InAddress(host, port, 1, null, ver)
        address.hostType = hostType
        address.retryCount = retryCount
        return address
    }

    // for java call
    @JvmStatic
    fun queryHttpDns(host: String, timeout: Int, reportData: JSONObject?): Array<InetAddress> {
        // Blocks the calling thread until the lookup ends. It goes through the two-argument
        // overload, which passes proxyCheck true, so no HTTP DNS stat event is posted.
        return runBlocking {
            queryHttpDns(host, reportData)
        }
    }

    /**
     * 通过系统方法査询
     */
    private fun queryLocalDns(host: String, timeout: Int): Array<InetAddress> {
        NetUtil.logger.info("queryLocalDns InetAddress.getAllByName host={}", host)
        val localDnsQuery = LocalDnsQuery(host)
        // getAllByName runs on its own thread so the caller waits at most timeout ms in join. If
        // the lookup is still running, the thread is left running and the result read below is
        // whatever it has set so far, normally EMPTY_IP_LIST.
        val localDnsQueryThread = Thread(localDnsQuery)
        try {
            localDnsQueryThread.start()
            // join(0) waits with no limit, so a timeout of zero makes this call wait until the
            // lookup finishes.
            localDnsQueryThread.join(timeout.toLong())
            NetUtil.logger.info("queryLocalDns End, host={},ip={}", host, localDnsQuery.result)
        } catch (e: Exception) {
            NetUtil.logger.info("queryLocalDns Error!host={}, errmsg={}", host, e.message)
        }
        return localDnsQuery.result
    }

    /**
     * The result getter and setter are synchronized, so a value written on the worker thread is
     * seen by the thread returning from join.
     */
    private class LocalDnsQuery constructor(host: String) : Runnable {
        private val hostname = host
        var result: Array<InetAddress> = EMPTY_IP_LIST
            @Synchronized get
            @Synchronized private set

        override fun run() {
            try {
                result = InetAddress.getAllByName(hostname)
            } catch (e: UnknownHostException) {
                NetUtil.logger.warn("InetAddress.getAllByName failed", e)
            }
        }
    }

    /**
     * Joins the strings with newlines under the key "bak", e.g. ["a","b"] is stored as "a\nb" and
     * an empty array as an empty string.
     */
    @JvmStatic
    fun saveBakHttpCache(inetAddresses: Array<String>) {
        val context = ApplicationContext.getContext()
        val sp = context.getSharedPreferences("SERVER_CONFIG_BAK_HTTPDNS", Context.MODE_PRIVATE)
        val builder = StringBuffer()
        for (item in inetAddresses) {
            builder.append(item)
            builder.append("\n")
        }
        // Drops the newline added after the last item, so getBakHttpCache's split yields no empty
        // trailing piece.
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.length - 1)
        }
        NetUtil.logger.info("saveBakHttpCache {}", inetAddresses.contentToString())
        sp.edit().putString("bak", builder.toString()).apply()
    }

    /**
     * Expects a JSON object whose "keys" array names other top-level fields, each holding an array
     * of address objects. Names absent from the object are skipped. Output order follows "keys"
     * first, then each array. A null or malformed jsonStr makes the JSONObject constructor throw.
     */
    fun formatJson2InAddress(jsonStr: String?): List<InAddress> {
        val addressList = ArrayList<InAddress>()
        val json = JSONObject(jsonStr)
        if (json.has("keys")) {
            val key = "keys"
            val arr = json.getJSONArray(key)
            val ll = arr.length()
            for (p in 0 until ll) {
                val platform = arr[p] as String
                if (json.has(platform)) {
                    val jsonArrayAddress = json.getJSONArray(platform)
                    val len = jsonArrayAddress.length()
                    for (i in 0 until len) {
                        val addrJsonObj = jsonArrayAddress.getJSONObject(i)
                        //appid相同才进行存储
                        if (getStringFromJson(addrJsonObj, "appId", "0") != ITNetRecord.appId.toString() + "") {
                            continue
                        }
                        // Missing ver or port default to 0 and are rejected by matchesInAddress. A
                        // missing retryCount defaults to 1 and a missing hostType to 0.
                        val address = matchesInAddress(
                            getIntFromJson(addrJsonObj, "ver", 0),
                            getIntFromJson(addrJsonObj, "port", 0),
                            getIntFromJson(addrJsonObj, "retryCount", 1),
                            getIntFromJson(addrJsonObj, "hostType", 0),
                            getStringFromJson(addrJsonObj, "host", "")
                        )
                        if (address != null) {
                            addressList.add(address)
                        }
                    }
                }
            }
        }
        return addressList
    }

    /**
     * Returns null when nothing was ever saved. A stored empty string splits into [""], which
     * dropLastWhile removes, giving an empty array.
     */
    fun getBakHttpCache(): Array<String>? {
        val sp = ApplicationContext.getContext()
            .getSharedPreferences("SERVER_CONFIG_BAK_HTTPDNS", Context.MODE_PRIVATE)
        val cache = sp.getString("bak", null)
        NetUtil.logger.info("getBakHttpCache {}", cache)
        return cache?.split("\n".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
    }

    /**
     * channelFlow lets the three async blocks send from separate coroutines. Results arrive in the
     * order they finish, not the order declared, tagged 0 for the system resolver, 1 for HTTP DNS
     * and 2 for public DNS.
     */
    suspend fun getDNSResovles(
        host: String,
        timeout: Int,
        reportData: JSONObject?
    ): Flow<Pair<ResolveResult, Array<InetAddress>>> {
        return channelFlow {
            // 1. 系统DNS解析
            val systemDns = listOf(
                async {
                    // queryLocalDns blocks its thread in Thread.join for up to timeout ms rather
                    // than suspending.
                    val addresses = queryLocalDns(host, timeout)
                    val result = Pair(ResolveResult(host, 0), addresses)
                    send(result)
                })
            // 2. HTTP DNS
            val httpDns = listOf(
                async {
                    // proxyCheck is false here, so this path posts an HTTP DNS stat event for
                    // non-IP hosts.
                    val result = queryHttpDns(host, reportData, false)
                    val httpDnsResolveResult = Pair(ResolveResult(host, 1), result)
                    send(httpDnsResolveResult)
                })
            // 3. 连接公共DNS
            val channelDns = listOf(
                async {
                    val result = queryPubDNS(host, timeout)
                    val channelDnsResolveResult = Pair(ResolveResult(host, 2), result)
                    send(channelDnsResolveResult)
                }
            )
            (systemDns + httpDns + channelDns).forEach { it.await() }
        }
    }

    fun isDomain(host: String): Boolean {
        // At least one label of two or more characters ending in a dot, then a tail starting with
        // a letter, digit, hyphen or underscore with no spaces. For example "ab.com" matches, but
        // "a.com" fails because its first label has one character.
        val strDomainRegex = "^([a-zA-Z\\d][a-zA-Z\\d\\-_]+\\.)+[a-zA-Z\\d\\-_][^ ]*$"
        return Regex(pattern = strDomainRegex).matches(host.trim { it <= ' ' })
    }

    /**
     *  校验IP
     */
    fun isIp(host: String): Boolean {
        val strRegex =
            "^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$"
        return Regex(pattern = strRegex).matches(host.trim { it <= ' ' })
    }

    //公共HTTPDNS查询
    suspend fun queryHttpPublicDNS(host: String, timeout: Int): Array<InetAddress> {
        // Any exception, including the withTimeout expiry, is logged and turned into
        // EMPTY_IP_LIST.
        return try {
            withTimeout(timeout.toLong()) {
                val request = HttpRequestBuilder()
                // The placeholder URL only gives the builder starting values. takeFrom below
                // replaces it with the real query URL.
                request.url("http", "localhost", 0, "/")
                request.method = HttpMethod.Get
                request.body = EmptyContent
                request.url.takeFrom("$PUBLIC_DNS_SERVER_ADDRESS$host$PUBLIC_DNS_SERVER_ADDRESS_TYPE")
                val statement = HttpStatement(builder = request, client = NetContext.httpClient)
                val text = statement.receive<String>()
                val isp = JSONObject(text)
                // A reply without an Answer array yields EMPTY_IP_LIST. Entries lacking type, TTL
                // or data are skipped.
                if (isp.has("Answer")) {
                    val answerArr = isp.getJSONArray("Answer")
                    val len = answerArr.length()
                    val addList = mutableListOf<InetAddress>()
                    for (i in 0 until len) {
                        val answerJsonObject = answerArr.getJSONObject(i)
                        if (answerJsonObject.has("type") && answerJsonObject.has("TTL") && answerJsonObject.has("data")) {
                            val type = answerJsonObject.getLong("type")
                            val data = answerJsonObject.getString("data")
                            // 只取A记录
                            if (type == 1L) {
                                // For an IP literal, getByName only parses the string. A hostname
                                // in data would trigger a system lookup instead.
                                addList.add(InetAddress.getByName(data))
                            }
                        }
                    }
                    addList.toTypedArray()
                } else {
                    EMPTY_IP_LIST
                }
            }
        } catch (e: Exception) {
            NetUtil.logger.info("EVENT_NET  queryHttpPublicDNS is error ,message is  " + e.message)
            EMPTY_IP_LIST
        }
    }

    /**
     * 使用阿里临时DNS查询
     */
    suspend fun queryPubDNS(host: String, timeout: Int): Array<InetAddress> {
        var addresss = EMPTY_IP_LIST

        try {
            // Failures from resolveDns, including getByName on the server argument and the query
            // itself, are caught here, leaving EMPTY_IP_LIST.
            addresss = resolveDns(host, PUBLIC_DNS_SERVER_ADDRESS, timeout)
        } catch (e: Exception) {
            NetUtil.logger.info("resolveDns Error!host=$host, ExecMsg=$e")
        }
        return addresss
    }

    /**
     * Builds a DnsManager with one Resolver and NetworkInfo.getNormal(), then keeps only answers
     * that pass isIp, discarding any other strings.
     */
    @Throws(IOException::class)
    private suspend fun resolveDns(
        host: String,
        dnsServer: String,
        timeout: Int
    ): Array<InetAddress> {
        NetUtil.logger.info("resolveDns host={}", host)
        val list = ArrayList<InetAddress>()
        val dnsServers = InetAddress.getByName(dnsServer)
        val resolver = Resolver(dnsServers, timeout)
        val managers = DnsManager(NetworkInfo.getNormal(), arrayOf<IResolver>(resolver))
        val addresses = managers.query(host)
        for (p in addresses.indices) {
            val addrEntity: String = addresses[p]
            if (isIp(addrEntity)) {
                list.add(InetAddress.getByName(addrEntity))
            }
        }
        return list.toTypedArray()
    }

    fun saveDNSCacheList(host: String, inetAddresses: Array<InetAddress>) {

        val sp = ApplicationContext.getContext()
            .getSharedPreferences("PUSH_SERVER_SP_NAME", Context.MODE_PRIVATE)
        val key = host

        // 1、先获取老的数据
        val oldJsonValue = sp.getString(key, "")

        var dnsCacheModel: DnsCacheModel? = Gson().fromJson(oldJsonValue, DnsCacheModel::class.java)
        if (dnsCacheModel != null) {

            // The expiry is renewed when now has reached expireTime minus ten minutes, or when the
            // stored addresses differ from the new ones. For example, an entry written at time t
            // has expireTime t+600000, so any call at or after t meets the first condition.
            if (NetUtil.now() >= dnsCacheModel.expireTime - (10 * 60 * 1000) || (dnsCacheModel.inAddresses != null && !Arrays.equals(
                    inetAddresses,
                    dnsCacheModel.inAddresses
                ))
            ) {
                dnsCacheModel.expireTime = NetUtil.now() + (10 * 60 * 1000)
            }
        } else {
            dnsCacheModel = DnsCacheModel()
            dnsCacheModel.expireTime = NetUtil.now() + (10 * 60 * 1000)
        }
        // Addresses are replaced on every call, whether or not the expiry was renewed.
        dnsCacheModel.inAddresses = (inetAddresses)

        val value = Gson().toJson(dnsCacheModel)
        // Comparing the serialized JSON skips the SharedPreferences write when the entry would not
        // change.
        if (oldJsonValue == value) {
            return
        }
        NetUtil.logger.info("saveDnsCache key = {}, value = {}", key, value)
        val dnsEdit = sp.edit()
        dnsEdit.putString(key, value).apply()
    }

    fun getNetWorkEnvironMentConf(): NetWorkEnvironment {
        var environment: NetWorkEnvironment

        val mNeiId = ConnectivityUtils.getCurrentNetworkType()
        val context = ApplicationContext.getContext()
        // Reads the map saved under a file name tied to the current network type, then looks up
        // that same type inside it. A missing file or entry falls back to NetWorkEnvironment(1,
        // 0).
        val obj = SerializeUtil.readObject(context, "cache_environment_$mNeiId", "cache_environment_key")
        if (obj == null) {
            NetUtil.logger.info("EVENT_NET  preMap==null")
            environment = NetWorkEnvironment(1, 0)
        } else {
            // Expects the HashMap written by saveNetWorkEnvironMentConf.
            val preMap = obj as HashMap<String, NetWorkEnvironment>
            val value = preMap[mNeiId]
            if (value == null) {
                NetUtil.logger.info("EVENT_NET  value is null")
                environment = NetWorkEnvironment(1, 0)
            } else {
                environment = value
            }
        }
        return environment
    }


    fun saveNetWorkEnvironMentConf(conType: Int, cacheTime: Long) {
        // A new map replaces the stored one, so each network type's file holds a single entry for
        // that type.
        val preMap = HashMap<String, NetWorkEnvironment>()
        val environment = NetWorkEnvironment(conType, cacheTime)
        val mNeiId = ConnectivityUtils.getCurrentNetworkType()
        preMap[mNeiId] = environment
        val context = ApplicationContext.getContext()

        SerializeUtil.saveObject(
            context,
            "cache_environment_" + ConnectivityUtils.getCurrentNetworkType(),
            "cache_environment_key",
            preMap
        )
    }

    /**
     * With proxyCheck false, one stat event is posted per call: either the early success event for
     * an IP literal or the one in finally.
     */
    suspend fun queryHttpDns(
        host: String,
        reportData: JSONObject?,
        proxyCheck: Boolean
    ): Array<InetAddress> {
        NetUtil.logger.info("queryHttpDns host=$host")
        val timeNow = NetUtil.now()
        val list = ArrayList<InetAddress>()
        val url = getDnsPodUrl(host)
        var costTime: Long = 0
        var errCode = -1
        var rspContent = ""
        var execMsg = ""

        try {
            // An IP literal is returned without a network request. The finally block skips IP
            // hosts, so this early event is not posted twice.
            if (isIp(host)) {
                list.add(InetAddress.getByName(host))
                if (!proxyCheck) {
                    ITRDStatUtils.postEventHttpDns(
                        reportData,
                        "",
                        url,
                        200,
                        TextUtils.getValibText(host),
                        NetUtil.now() - timeNow
                    )
                }
                return list.toTypedArray()
            }

            // 发起一个HTTP GET请求
            val httpClient = NetContext.httpClient
            val request = HttpRequestBuilder()
            request.url("http", "localhost", 0, "/")
            request.method = HttpMethod.Get
            request.body = EmptyContent
            request.url.takeFrom(url)
            val statement = HttpStatement(builder = request, client = httpClient)

            val response = statement.receive<String>()
            rspContent = response

            NetUtil.logger.info("queryHttpDns host=$host response=$response")

            if (response.isNotEmpty()) {
                val ipList = response.split(";").dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                errCode = 200
                for (p in ipList.indices) {
                    if (isIp(ipList[p])) {
                        list.add(InetAddress.getByName(ipList[p]))
                    } else {
                        errCode = -2
                    }
                }
            }

            costTime = NetUtil.now() - timeNow
            val addresss = list.toTypedArray()
            NetUtil.logger.info(
                "queryHttpDns OK. host=$host, cost=$costTime, addresses={}",
                addresss.contentToString()
            )
            return addresss
        } catch (e: IOException) {
            execMsg = e.message ?: ""
            costTime = NetUtil.now() - timeNow
            NetUtil.logger.info("queryHttpDns fail, host=$host, cost=$costTime! ExecMsg=${e.message}")
            return EMPTY_IP_LIST
        } finally {
            // Runs after success, IOException or any other exception, so errCode and costTime show
            // how far the try got.
            if (!proxyCheck && !isIp(host)) {
                ITRDStatUtils.postEventHttpDns(
                    reportData,
                    execMsg,
                    url,
                    errCode,
                    TextUtils.getValibText(rspContent),
                    costTime
                )
            }
        }
    }


    @JvmStatic
    fun queryHttpDns(host: String, reportData: JSONObject?): Array<InetAddress> {
        // Blocking entry for Java callers. proxyCheck true suppresses the stat event.
        return runBlocking {
            return@runBlocking queryHttpDns(host, reportData, true)
        }

    }

    /**
     * host is the full URL to fetch. The body is decrypted with ITRSACrypto.decryptByPublic and
     * parsed by formatJson2InAddress, and each entry is tagged HTTP or HTTP_BAK according to bak.
     * Any exception returns InAddress.EMPTY_ADDR.
     */
    suspend fun queryHttpRouter(
        host: String,
        headers: Map<String, String>, reportData: JSONObject,
        bak: Boolean,
        proxyCheck: Boolean
    ): Array<InAddress> {
        val headersJson = JSONObject(headers).toString()
        NetUtil.logger.info("queryHttpRouter host=$host, headers=$headersJson")
        val now = NetUtil.now()
        var costTime: Long = 0 // 获取网络请求时间
        var decryptCost: Long = 0 // 获取解密后内容的时间
        var byteSize = 0// 获取原始内容长度
        var detailInfo = ""

        var errCode = -1// 返回的错误码
        val addresss: MutableList<InAddress> = mutableListOf()
        var execMsg = ""
        // 协程被取消时不上报
        var cancelled = false


        try {
            // 发起一个HTTP GET请求
            val httpClient = NetContext.httpClient
            val request = HttpRequestBuilder()
            request.url("http", "localhost", 0, "/")
            request.method = HttpMethod.Get
            request.body = EmptyContent

            request.url.takeFrom(host)
            headers.forEach {
                request.headers.append(it.key, it.value)
            }
            val statement = HttpStatement(builder = request, client = httpClient)

            val rsp = statement.receive<String>()
            costTime = NetUtil.now() - now
            byteSize = rsp.length
            errCode = 200
            // An empty body keeps errCode 200 and returns no addresses.
            if (byteSize > 0) {
                detailInfo = ITRSACrypto.decryptByPublic(rsp)
                addresss.addAll(formatJson2InAddress(detailInfo))
            }
            // Time spent decrypting and parsing, e.g. 120 ms elapsed with a 80 ms network time
            // gives 40 ms.
            decryptCost = (NetUtil.now() - now - costTime)
            for (address in addresss) {
                address.from = if (bak) InAddress.From.HTTP_BAK else InAddress.From.HTTP
                NetUtil.logger
                    .info("EVENT_NET  the addr.from is http or backhttp,the appdnsTime is {}", costTime)
            }
            val result = addresss.toTypedArray()
            NetUtil.logger.info(
                "queryHttpRouter OK.host=$host, bak=$bak, cost=$costTime,decryptCost=$decryptCost,length=$byteSize,addresses={}",
                result.contentToString()
            )
            mHttpAppdnsFailure = false
            mBackHttpAppdnsFailure = false
            return result
        } catch (e: Exception) {
            cancelled = e is CancellationException
            execMsg = e.message ?: ""
            costTime = NetUtil.now() - now
            // Only the failure flag for this path is set. A later success on either path clears
            // both flags.
            if (bak) mBackHttpAppdnsFailure = true else mHttpAppdnsFailure = true
            NetUtil.logger.info("queryHttpRouter fail.host=$host, cost=$costTime,ExecMsg=$execMsg")
            return InAddress.EMPTY_ADDR
        } finally {
            // After a non-cancelled failure, errCode stays -1, byteSize 0 and costTime is the time
            // to the exception.
            if (!cancelled && !proxyCheck) {
                ITRDStatUtils.postEventHttpRouter(
                    reportData,
                    bak,
                    host,
                    headersJson,
                    errCode,
                    byteSize,
                    TextUtils.getValibText(detailInfo),
                    costTime,
                    decryptCost,
                    execMsg
                )
                // The class lock orders the check and set of each report-once flag, so concurrent
                // successes on one path post postEventAppdnsStatus once. The second argument is 1
                // for the primary path and 2 for the backup path.
                synchronized(ITHttpUtils::class.java) {
                    if (bak) {
                        // The timing is recorded for failures too. Only a 200 result leads to the
                        // status event.
                        mBackHttpAppDnsTime = costTime

                        if (errCode == 200) {
                            if (mReportBackHttp) {
                                NetUtil.logger.info("itnet, already report backHttp")
                            } else {
                                val networkPriority = ITRDStatUtils.httpFirst
                                ITRDStatUtils.postEventAppdnsStatus(
                                    reportData,
                                    2,
                                    0,
                                    costTime,
                                    networkPriority
                                )
                                mReportBackHttp = true
                            }
                        }
                    } else {
                        mHttpAPPDnsTime = costTime
                        if (errCode == 200) {
                            if (mReportHttp) {
                                NetUtil.logger.info("itnet,already report Http")
                            } else {
                                val networkPriority = ITRDStatUtils.httpFirst
                                ITRDStatUtils.postEventAppdnsStatus(
                                    reportData,
                                    1,
                                    0,
                                    costTime,
                                    networkPriority
                                )
                                mReportHttp = true
                            }
                        }
                    }
                }
            }
        }
    }

}
