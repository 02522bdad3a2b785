/*
 * Builds network-diagnostics events as JSON and hands them to the RDS agent, and also resolves and
 * reports the device's public IP. Most postEvent helpers start from getEventJsonObject, which
 * keeps only a caller's transactionId, then add their own fields and send through postEvent, which
 * stamps the current network type. When a helper fails while building its event, it reports once
 * more through postEventErrorEventExpection. The public-IP path runs innerReportMyip, then
 * getNetIp, then jsonAsLocationModel, keeping the parsed result in mLocationModel, the raw reply
 * in shared preferences, and a volatile retry counter between calls. The routing flags httpFirst,
 * isConcurrent and isConcurrentDNS are shared object state copied into many events, so initConf
 * should run before the events whose flags matter.
 */
package com.dorvinia.cylavik.itnet.util

import android.content.Context
import com.dorvinia.cylavik.itnet2.utils.NetContext
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.itnet2.utils.NetUtil.logger
import com.dorvinia.cylavik.rds.RdsAgentFactory
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext
import com.dorvinia.cylavik.sdk.platformtools.ConnectivityUtils
import com.dorvinia.cylavik.sdk.platformtools.SharedPreferencesUtils
import com.dorvinia.cylavik.sdk.platformtools.TextUtils
import com.dorvinia.cylavik.sdk.platformtools.model.LocationModel
import io.ktor.client.request.get
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.InetAddress
import java.nio.BufferUnderflowException
import java.nio.channels.FileChannel
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject

/**
 * A singleton, so the flags, cached location and counters below are shared by every caller in the
 * process.
 */
object ITRDStatUtils {

    const val TAG = "ITRDSUtils myip: "
    /**
     * Event names sent to the RDS agent; the private ones can only be chosen by the helpers in
     * this object, while postEventDnsResolve and postEventAliDns take the event name from their
     * caller instead.
     */
    const val EVENT_NET_CACHE_DNS = "EVENT_NET_CACHE_DNS"
    private const val EVENT_NET_FIRST_RESPONSE = "EVENT_NET_FIRST_RESPONSE"
    private const val EVENT_NET_TRANS_END_STAT = "EVENT_NET_TRANS_END_STAT"
    private const val EVENT_NET_OP_RESULT = "EVENT_NET_OP_RESULT"
    private const val EVENT_NET_SVC_LIFE = "EVENT_NET_SVC_LIFE"
    private const val EVENT_NET_HTTP_APPDNS = "EVENT_NET_HTTP_APPDNS"
    private const val EVENT_NET_TCP_APPDNS = "EVENT_NET_TCP_APPDNS"
    private const val EVENT_NET_HTTP_BACKUP_APPDNS = "EVENT_NET_HTTP_BACKUP_APPDNS"
    private const val EVENT_NET_HTTP_DNSPOD = "EVENT_NET_HTTP_DNSPOD"
    private const val EVENT_NET_LOCAL_DNS = "EVENT_NET_LOCAL_DNS"
    const val EVENT_NET_PUBLIC_DNS = "EVENT_NET_PUBLIC_DNS"
    const val EVENT_NET_DNS = "EVENT_NET_DNS"
    private const val EVENT_NET_TCP_APPSERVER_DISCONN = "EVENT_NET_TCP_APPSERVER_DISCONN"
    private const val EVENT_NET_TCP_CHANNEL_REGIST = "EVENT_NET_TCP_CHANNEL_REGIST"
    private const val EVENT_NET_TCP_NOOP_VALID = "EVENT_NET_TCP_NOOP_VALID"
    const val EVENT_NET_REACHABILITY_ACCESS = "EVENT_NET_REACHABILITY_ACCESS"
    const val EVENT_NET_REACHABILITY_LOST = "EVENT_NET_REACHABILITY_LOST"
    const val EVENT_NET_HTTP_MYIP = "EVENT_NET_HTTP_MYIP"
    const val EVENT_NET_APPDNS_STATUS = "EVENT_NET_APPDNS_STATUS"
    private const val EVENT_NET_BADNETWORK = "EVENT_NET_BADNETWORK"
    const val EVENT_NET_BROADCAST_EXCEPTION = "EVENT_NET_BROADCAST_EXCEPTION"

    const val EVENT_SUPPORT_LIBRARY_INFO = "EVENT_SUPPORT_LIBRARY_INFO"
    private const val EVENT_SUPPORT_NETCHECK_REPORT = "EVENT_SUPPORT_NETCHECK_REPORT"

    /**
     * DNS source codes from -1 for failure to 3 for cache; nothing in this object reads them, so
     * they are values for callers to pass in as plain Int parameters.
     */
    const val EVENT_NET_DNS_FAILURE = -1
    const val EVENT_NET_DNS_LOCALDNS = 0
    const val EVENT_NET_DNS_DNSPOD = 1
    const val EVENT_NET_DNS_PUBLICDNS = 2
    const val EVENT_NET_DNS_CACHE = 3


    /**
     * Connection-type codes, 1 for HTTP and 0 for TCP, which callers may pass as plain Int fields.
     */
    const val HTTP_APPDNS = 1
    const val TCP_APPDNS = 0

    private const val EVENT_ERROR_EVENT_EXPECTION = "EVENT_ERROR_EVENT_EXPECTION"
    private const val EVENT_ERROR_REPORT_ERR = "EVENT_ERROR_REPORT_ERR"
    /**
     * Result codes written into rcode and statusCode fields; -1 is one of the two values
     * getCodeFromNetworkIsConnect may replace with NET_ERR_CODE_UNREACHABLE.
     */
    const val RDS_HTTP_DNSPOD_BEINTERCEPTED = -2
    const val RDS_NET_ERR = -1

    const val RDS_NET_TCP_RCODE_OK = 0

    /**
     * RDS_NET_TCP_RCODE_CONN_ERR and RDS_NET_TCP_RCODE_CHAN_REG_ERR share the value 1, so a
     * channel-registration code of 1 is also eligible for the offline rewrite in
     * getCodeFromNetworkIsConnect.
     */
    const val RDS_NET_TCP_RCODE_CONN_ERR = 1
    const val RDS_NET_TCP_RCODE_CHAN_REG_ERR = 1
    const val RDS_NET_TCP_RCODE_WRITE_ERR = 2
    const val RDS_NET_TCP_RCODE_READ_ERR = 3
    const val RDS_NET_TCP_RCODE_VALID_ERR = 4
    const val RDS_NET_TCP_RCODE_PROTO_ERR = 5
    const val RDS_NET_TCP_RCODE_NO_VALID_CERT = 6

    // noop cert valid
    const val RDS_NET_TCP_RCODE_NOOP_OK = 7
    /**
     * Codes 7 to 11 belong to the noop certificate check and stay apart from the 1 to 6 range of
     * the main TCP path.
     */
    const val RDS_NET_TCP_RCODE_NOOP_CONN_FAIL = 8
    const val RDS_NET_TCP_RCODE_NOOP_WRITE_ERR = 9
    const val RDS_NET_TCP_RCODE_NOOP_READ_ERR = 10
    const val RDS_NET_TCP_RCODE_NOOP_VALID_ERR = 11
    // unknow errcode
    const val RDS_NET_TCP_RCODE_UNKNOW = 1000

    /**
     * Codes above 1000 describe device state rather than a server reply; 1001 is produced here by
     * getCodeFromNetworkIsConnect.
     */
    const val NET_ERR_CODE_UNREACHABLE = 1001 // 网络不可达
    const val NET_ERR_CODE_BAD_NETWORK = 1002 // 网络较差

    const val EVENTNET_TAG = "EVENT_NET "
    /**
     * Obtained once when the object is first initialised; postEvent and the myip path both send
     * through this same agent.
     */
    val sRdsAgent = RdsAgentFactory.getRdsAgent()
    /**
     * Sequence number for myip events. It advances only after an event is handed off without an
     * exception, so it counts posted myip events from 0.
     */
    private var myipConnId = 0
    private var sUserId: String = ""
    private var sTraceId: String = ""
    private var sBizId: String = ""
    /**
     * http 通道先行
     * 默认http
     */
    var httpFirst = true
    /**
     * 是否在路由时并发
     * 默认并发
     */
    var isConcurrent = true

    /**
     * 是否在并发dns(vip/阿里公网)
     * 默认并发
     */
    var isConcurrentDNS = true

    /**
     * Passed to ApplicationContext.isMatchProcess by innerReportMyip; only a match there lets IP
     * reporting go ahead.
     */
    val PUSHTAG: String = ApplicationContext.getPackageName() + ":push"

    /**
     * 当前myip接口调用的重拾测次数
     */
    @Volatile
    private var sRetryCount = 2

    /**
     * In-memory copy of the last location result. getNetIp reads it before shared preferences and
     * overwrites it after every fetch, including a failed one. A failure leaves an empty model, so
     * the next call fetches again.
     */
    var mLocationModel: LocationModel? = null

    /**
     * Sets only the two routing flags; isConcurrentDNS keeps its value and is logged as is. Events
     * posted earlier carry the previous settings, since each event copies the flags when it is
     * built.
     */
    fun initConf(httpFirst: Boolean, concurrent: Boolean) {
        this.httpFirst = httpFirst
        isConcurrent = concurrent
        logger.info(
            "the httpFirst={},the isConcurrent={},the isConcurrentDNS={}",
            this.httpFirst,
            isConcurrent,
            isConcurrentDNS
        )
    }

    /**
     * Parses a reply shaped like {"code":0,"data":{"ip":...,"city":...}}. Only an empty input
     * returns null. Malformed JSON, a non-zero code or a missing data object still return a
     * LocationModel without the fields assigned here, so callers must test mIpAddress rather than
     * null.
     */
    private fun jsonAsLocationModel(jsonStr: String): LocationModel? {
        if (TextUtils.isEmpty(jsonStr)) {
            return null
        }
        val locationModel = LocationModel()
        try {
            val jsonObject = JSONObject(jsonStr)
            // code is checked before data, so {"code":1,"data":{"ip":"x"}} yields a model with no
            // IP assigned.
            if (jsonObject.has("code") && jsonObject.getInt("code") == 0 && jsonObject.has("data")) {
                val dataJson = jsonObject.getJSONObject("data")
                if (dataJson.has("ip")) {
                    locationModel.mIpAddress = dataJson.getString("ip")
                }
                if (dataJson.has("city")) {
                    locationModel.mCity = dataJson.getString("city")
                }
            }
        } catch (e: JSONException) {
            // The parse error is printed and swallowed, so the partly filled model is still
            // returned.
            e.printStackTrace()
        }
        return locationModel
    }

    /**
     * Returns the cached location unless a refresh is forced, the cached IP is empty or the
     * network changed; otherwise it fetches a fresh one. Either way the result replaces
     * mLocationModel. A myip event is posted only after a network change that produced an IP.
     */
    suspend fun getNetIp(reacquire: Boolean, configIpUrl: String, isNetWorkChange: Boolean): LocationModel? {
        // Memory wins over storage: shared preferences are parsed only when mLocationModel is
        // null.
        var locationModel = mLocationModel ?: jsonAsLocationModel(SharedPreferencesUtils.getNetIpJson())
        // All three conditions must hold to skip the request. For example, reacquire=false, a
        // cached IP and isNetWorkChange=false return at once without network access.
        if (!reacquire && !locationModel?.mIpAddress.isNullOrEmpty() && !isNetWorkChange) {
            mLocationModel = locationModel
            return locationModel
        }
        // 请求接口获取Ip
        var code = 0
        var content = ""
        val startTime = NetUtil.now()
        // An empty configIpUrl falls back to the built-in address; innerReportMyip always passes
        // an empty one.
        val url = configIpUrl.ifEmpty { "https://ip-lookup.example/ip" }
        try {
            // Suspends until the body is read as a String; any exception lands in the catch below.
            content = NetContext.httpClient.get<String>(url)
            // The raw body is saved before it is parsed, so a reply with a non-zero code still
            // replaces the stored JSON, and getCacheMyIp then finds no IP.
            SharedPreferencesUtils.saveNetIpJson(content)
            logger.info("getNetIp result={}", content)
            locationModel = jsonAsLocationModel(content)
            code = 200
        } catch (e: Exception) {
            logger.warn("getNetIp Error!", e)
            // On failure the result is an empty model, not null, and the stored JSON is untouched
            // because the save above never ran.
            locationModel = LocationModel()
            content = ""
            code = 0
        }
        // A failed request leaves the IP empty, so this report only ever sends code 200. The cost
        // is the time elapsed since startTime in NetUtil.now() units, for example 120 if now()
        // advanced by 120 between the two reads.
        if (isNetWorkChange && locationModel?.mIpAddress.isNullOrEmpty().not()) {
            logger.info("ITRDSUtils myip:  report EVENT_NET_HTTP_MYIP event")
            postEventNetHttpMyip(code, content, NetUtil.now() - startTime, url, locationModel?.mIpAddress)
        }
        mLocationModel = locationModel
        return locationModel
    }


    /**
     * Builds a myip event with the current connId in a new object, so no transactionId is carried.
     */
    private fun postEventNetHttpMyip(
        statusCode: Int,
        content: String,
        cost: Long,
        url: String,
        ip: String?
    ) {
        try {
            val json = JSONObject()
            json.put("connId", myipConnId)
            json.put("url", url)
            json.put("statusCode", statusCode)
            json.put("cost", cost)
            json.put("content", content)
            postEvent(EVENT_NET_HTTP_MYIP, json)
            // Incremented after postEvent, so a post that throws leaves the same connId for the
            // next attempt.
            myipConnId++
            logger.info("ITRDSUtils myip: report EVENT_NET_HTTP_MYIP success")
        } catch (e: Exception) {
            logger.warn("postEventNetHttpMyipErr", e)
        }
    }

    /**
     * Reads only the persisted JSON and ignores mLocationModel. After a failed fetch it can
     * therefore still return the last stored IP while mLocationModel holds an empty model.
     */
    fun getCacheMyIp(): String? {
        val locationModel = jsonAsLocationModel(SharedPreferencesUtils.getNetIpJson())
        return locationModel?.mIpAddress
    }


    /**
     * Normal entry point: uses the cache when it has an IP, and never counts as a network change.
     */
    suspend fun reportMyip() {
        innerReportMyip(false, false)
    }

    /**
     * Runs only in the push process. A non-empty IP is set on the agent and resets sRetryCount to
     * 0. An empty one increments sRetryCount and calls this method again while the count is at
     * most 2; after that it sets the cached IP or UNKNOW and resets the count to 0.
     */
    suspend fun innerReportMyip(reacquireRefresh: Boolean, isNetWorkChange: Boolean) {
        // 仅在 push 进程上报 myip
        if (!ApplicationContext.isMatchProcess(PUSHTAG)) {
            return
        }
        val myip = getNetIp(reacquireRefresh, "", isNetWorkChange)
        if (TextUtils.isEmpty(myip?.mIpAddress)) {
            // Trace: sRetryCount starts at 2, so the very first empty result makes it 3 and goes
            // straight to the fallback. After a reset to 0, later empty results retry at 1 and 2
            // and fall back at 3, which gives up to three fetches per call.
            sRetryCount++
            logger.info(String.format("ITRDSUtils myip: thr retryCount is %d", sRetryCount))
            if (sRetryCount <= 2) {
                // A retry keeps the network-change flag and, when that flag is set, also forces a
                // refresh. Without the flag, the retry relies on the empty cached IP to trigger
                // another fetch.
                if (isNetWorkChange) {
                    innerReportMyip(true, true)
                } else {
                    innerReportMyip(false, false)
                }
            } else {
                // mLocationModel is null when the fetched body was empty, because
                // jsonAsLocationModel returns null for empty text; storage is read again in that
                // case.
                if (mLocationModel == null) {
                    mLocationModel = jsonAsLocationModel(SharedPreferencesUtils.getNetIpJson())
                }
                if (mLocationModel != null) {
                    // An empty cached IP is sent as the literal UNKNOW, so the agent always
                    // receives a non-empty value on this path.
                    if (TextUtils.isEmpty(mLocationModel!!.mIpAddress)) {
                        sRdsAgent.setMyip("UNKNOW")
                        logger.info("ITRDSUtils myip: cache is null,report UKNOWN")
                    } else {
                        sRdsAgent.setMyip(mLocationModel!!.mIpAddress)
                        logger.info("ITRDSUtils myip: cache report success")
                    }
                } else {
                    sRdsAgent.setMyip("UNKNOW")
                    logger.info("ITRDSUtils myip: cache is null,report UKNOWN")
                }
                // Resetting to 0 lets the next call retry twice before falling back again.
                sRetryCount = 0
            }
        } else {
            sRdsAgent.setMyip(myip?.mIpAddress)
            logger.info("ITRDSUtils myip:  network data report success")
            sRetryCount = 0
        }
    }

    /**
     * Bridges to blocking callers: runBlocking holds the calling thread for the whole fetch and
     * every recursive retry.
     */
    @Throws(InterruptedException::class)
    fun innerReportMyipRunBlock(reacquireRefresh: Boolean, isNetWorkChange: Boolean) {
        runBlocking {
            innerReportMyip(reacquireRefresh, isNetWorkChange)
        }
    }

    /**
     * Rewrites only -1 and 1, and only when ConnectivityUtils reports no connection. Code 1
     * offline becomes 1001, code 1 online stays 1, and code 2 is returned unchanged in either
     * state.
     */
    private fun getCodeFromNetworkIsConnect(code: Int): Int {
        return if (code == RDS_NET_ERR || code == RDS_NET_TCP_RCODE_CONN_ERR) {
            if (!ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
                NET_ERR_CODE_UNREACHABLE
            } else code
        } else code
    }

    /**
     * Starts every event from a fresh object, copying only transactionId from the caller's JSON;
     * other caller keys are dropped and the caller's object is left as it was. -1 serves as the
     * absent marker, so a real transactionId of -1 is dropped too.
     */
    private fun getEventJsonObject(jsonParam: JSONObject?): JSONObject {
        val jsonObject = JSONObject()
        if (jsonParam != null) {
            try {
                val transactionId = jsonParam.optLong("transactionId", -1)
                if (transactionId != -1L) {
                    jsonObject.put("transactionId", transactionId)
                }
            } catch (e: Exception) {
                logger.warn("getEventJsonObject", e)
            }
        }
        return jsonObject
    }

    /**
     * Unlike the other helpers, this one passes the caller's object straight to postEvent. All of
     * its keys are sent, and the object itself gains a network key.
     */
    fun postEventBadNetwork(json: JSONObject) {
        postEvent(EVENT_NET_BADNETWORK, json)
    }

    fun postBroadcastExceptionEvent(json: JSONObject?, errMsg: String?) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("errMsg", errMsg)
            postEvent(EVENT_NET_BROADCAST_EXCEPTION, jsonObject)
        } catch (e: Exception) {
            logger.warn("postBroadcastExceptionEvent", e)
            // The failure is reported once as an error event naming the original event ID; the
            // exception message may be null.
            postEventErrorEventExpection(EVENT_NET_BROADCAST_EXCEPTION, e.message)
        }
    }

    fun postEventLibraryInfo(
        json: JSONObject?,
        libraryName: String,
        libraryVersion: Int,
        componentVersion: String,
        appName: String,
        libraryCofScore: Int,
        libraryCofDetail: String
    ) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("libraryName", libraryName)
            jsonObject.put("libraryVersion", libraryVersion)
            jsonObject.put("componentVersion", componentVersion)
            jsonObject.put("appName", appName)
            jsonObject.put("libraryCofScore", libraryCofScore)
            jsonObject.put("libraryCofDetail", libraryCofDetail)
            postEvent(EVENT_SUPPORT_LIBRARY_INFO, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventLibraryInfo", e)
            postEventErrorEventExpection(EVENT_SUPPORT_LIBRARY_INFO, e.message)
        }
    }

    fun postEventNetCheckReport(
        context: Context?,
        type: Long,
        rcode: Int,
        errMsg: String?
    ) {
        try {
            // Builds a fresh object, so no transactionId from any caller JSON is carried.
            val json = JSONObject()
            json.put("type", type)
            json.put("rcode", rcode)
            json.put("errMsg", errMsg)
            postEvent(EVENT_SUPPORT_NETCHECK_REPORT, json)
        } catch (e: Exception) {
            logger.warn("postEventNetCheckReport", e)
            postEventErrorEventExpection(EVENT_SUPPORT_NETCHECK_REPORT, e.message)
        }
    }


    /**
     * dns解析（HttpDns调用日志）
     *
     * @param json
     * @param errMsg
     * @param url
     * @param statusCode
     * @param content
     * @param cost
     */
    fun postEventHttpDns(
        json: JSONObject?,
        errMsg: String?,
        url: String?,
        statusCode: Int,
        content: String?,
        cost: Long
    ) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("url", url)
            // The status code goes through getCodeFromNetworkIsConnect, so -1 or 1 while offline
            // is sent as 1001.
            jsonObject.put("statusCode", getCodeFromNetworkIsConnect(statusCode))
            jsonObject.put("content", content)
            jsonObject.put("cost", cost)
            jsonObject.put("errMsg", errMsg)
            jsonObject.put("isConcurrentDNS", isConcurrentDNS)
            postEvent(EVENT_NET_HTTP_DNSPOD, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventHttpDns", e)
            postEventErrorEventExpection(EVENT_NET_HTTP_DNSPOD, e.message)
        }
    }

    /**
     * dns解析（UDP）日志
     *
     * @param json
     * @param host
     * @param content
     * @param cost
     */
    fun postEventLocalDns(
        json: JSONObject?,
        host: String,
        content: String,
        cost: Long
    ) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("host", host)
            jsonObject.put("content", content)
            jsonObject.put("cost", cost)
            jsonObject.put("isConcurrentDNS", isConcurrentDNS)
            postEvent(EVENT_NET_LOCAL_DNS, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventLocalDns", e)
            postEventErrorEventExpection(EVENT_NET_LOCAL_DNS, e.message)
        }
    }

    /**
     * dns 解析
     *
     * @param json
     * @param host
     * @param dnsEventId
     * @param content
     * @param cost
     */
    fun postEventDnsResolve(
        json: JSONObject?,
        host: String,
        dnsEventId: String,
        content: String,
        cost: Long
    ) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("host", host)
            jsonObject.put("content", content)
            jsonObject.put("cost", cost)
            jsonObject.put("isConcurrentDNS", isConcurrentDNS)
            // The event name comes from the caller, so the same body shape serves several DNS
            // sources, and a failure is reported under that same name.
            postEvent(dnsEventId, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventDnsResolve", e)
            postEventErrorEventExpection(dnsEventId, e.message)
        }
    }

    /**
     * dns 解析结果
     *
     * @param json
     * @param conType
     * @param dnsType
     * @param status
     * @param cost
     * @param httpFirst
     */
    fun postEventDnsResult(
        json: JSONObject?,
        conType: Int,
        dnsType: Int,
        status: Int,
        cost: Long,
        httpFirst: Boolean
    ) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("conType", conType)
            jsonObject.put("dnsType", dnsType)
            jsonObject.put("status", status)
            jsonObject.put("cost", cost)
            // httpFirst here is the argument, not the object flag of the same name, so the
            // recorded value can differ from the current setting.
            jsonObject.put("httpFirst", httpFirst)
            jsonObject.put("isConcurrentDNS", isConcurrentDNS)
            postEvent(EVENT_NET_DNS, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventDnsResult", e)
            postEventErrorEventExpection(EVENT_NET_DNS, e.message)
        }
    }

    /**
     * 阿里云 dns 解析
     *
     * @param json
     * @param host
     * @param addresses
     * @param eventId
     * @param cost
     */
    fun postEventAliDns(
        json: JSONObject?,
        host: String,
        addresses: Array<InetAddress>?,
        eventId: String,
        cost: Long
    ) {
        // Joins the resolved addresses with commas, for example two addresses give a,b once the
        // trailing comma is removed. A null array or an empty eventId leaves the content empty,
        // but the event is still passed to postEventDnsResolve with that eventId.
        val builder = StringBuilder()
        if (addresses != null && !TextUtils.isEmpty(eventId)) {
            for (address in addresses) {
                builder.append(address.hostAddress)
                builder.append(",")
            }
            try {
                // The check covers an empty array, where there is no trailing comma to remove.
                if (builder.isNotEmpty()) {
                    builder.deleteCharAt(builder.length - 1)
                }
            } catch (e: Exception) {
                logger.warn("postEventAliDns", e)
            }
        }
        val content = builder.toString()
        postEventDnsResolve(json, host, eventId, content, cost)
    }

    /**
     * 内网DNS解析请求(私有协议)
     *
     * @param json
     * @param host
     * @param port
     * @param cost
     * @param content
     * @param rcode
     * @param errMsg
     */
    fun postEventTcpRouter(
        json: JSONObject?,
        host: String?,
        port: Int,
        cost: Long,
        content: String?,
        rcode: Int,
        errMsg: String?
    ) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("host", host)
            jsonObject.put("port", port)
            jsonObject.put("cost", cost)
            jsonObject.put("content", content)
            // rcode -1 or 1 while offline is sent as 1001; host is sent as given, possibly null.
            jsonObject.put("rcode", getCodeFromNetworkIsConnect(rcode))
            jsonObject.put("errMsg", errMsg)
            // Both object-level routing flags are attached, so the record shows the settings in
            // force when it was posted.
            jsonObject.put("httpFirst", httpFirst)
            jsonObject.put("isConcurrent", isConcurrent)
            postEvent(EVENT_NET_TCP_APPDNS, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventTcpRouter", e)
            postEventErrorEventExpection(EVENT_NET_TCP_APPDNS, e.message)
        }
    }

    /**
     * 外网HTTPDNS解析
     *
     * @param json
     * @param bak
     * @param url
     * @param params
     * @param statusCode
     * @param cryptoLen
     * @param content
     * @param cost
     * @param decryptCost
     * @param errMsg
     */
    fun postEventHttpRouter(
        json: JSONObject?,
        bak: Boolean,
        url: String?,
        params: String?,
        statusCode: Int,
        cryptoLen: Int,
        content: String?,
        cost: Long,
        decryptCost: Long,
        errMsg: String?
    ) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("url", url)
            jsonObject.put("params", params)
            jsonObject.put("statusCode", getCodeFromNetworkIsConnect(statusCode))
            jsonObject.put("cryptoLen", cryptoLen)
            jsonObject.put("content", content)
            jsonObject.put("cost", cost)
            jsonObject.put("decryptCost", decryptCost)
            jsonObject.put("httpFirst", httpFirst)
            jsonObject.put("isConcurrent", isConcurrent)
            jsonObject.put("errMsg", errMsg)
            // bak selects the backup or primary event name; the catch repeats the same choice so
            // the error event names the same ID.
            val httpName =
                if (bak) EVENT_NET_HTTP_BACKUP_APPDNS else EVENT_NET_HTTP_APPDNS
            postEvent(httpName, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventHttpRouter", e)
            val httpName =
                if (bak) EVENT_NET_HTTP_BACKUP_APPDNS else EVENT_NET_HTTP_APPDNS
            postEventErrorEventExpection(httpName, e.message)
        }
    }

    /**
     * 底层TCP连接断开日志
     *
     * @param json
     * @param hostType
     * @param host
     * @param port
     * @param pver
     * @param cost
     * @param reason
     */
    fun postEventProxyDisconn(
        json: JSONObject?,
        hostType: Int,
        host: String?,
        port: Int,
        pver: Int,
        cost: Long,
        reason: String?
    ) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("hostType", hostType)
            jsonObject.put("host", host)
            jsonObject.put("port", port)
            jsonObject.put("pver", pver)
            jsonObject.put("cost", cost)
            jsonObject.put("reason", reason)
            postEvent(EVENT_NET_TCP_APPSERVER_DISCONN, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventProxyDisconn", e)
            postEventErrorEventExpection(EVENT_NET_TCP_APPSERVER_DISCONN, e.message)
        }
    }

    /**
     * 注册APP通道请求日志
     *
     * @param json
     * @param hostType
     * @param host
     * @param index
     * @param port
     * @param pver
     * @param cost
     * @param rcode
     * @param connectionId
     * @param errMsg
     */
    fun postEventProxyReg(
        json: JSONObject?,
        hostType: Int,
        host: String?,
        index: Int,
        port: Int,
        pver: Int,
        cost: Long,
        rcode: Int,
        connectionId: Long,
        errMsg: String?
    ) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("hostType", hostType)
            jsonObject.put("host", host)
            jsonObject.put("index", index)
            jsonObject.put("port", port)
            jsonObject.put("pver", pver)
            jsonObject.put("cost", cost)
            // A registration rcode of 1 equals the connect-error value, so it is sent as 1001 when
            // the device is offline.
            jsonObject.put("rcode", getCodeFromNetworkIsConnect(rcode))
            jsonObject.put("connectionId", connectionId)
            jsonObject.put("errMsg", errMsg)
            postEvent(EVENT_NET_TCP_CHANNEL_REGIST, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventProxyReg", e)
            postEventErrorEventExpection(EVENT_NET_TCP_CHANNEL_REGIST, e.message)
        }
    }


    /**
     * Router层最终业务流程节点所需信息的日志
     *
     * @param json
     * @param hcCache
     * @param dnsCache
     * @param cost
     * @param rcode
     * @param conType
     */
    fun postEventTransStat(
        json: JSONObject?,
        hcCache: Int,
        dnsCache: Int,
        cost: Long,
        rcode: Int,
        conType: Int
    ) {
        try {
            val jsonObject = getEventJsonObject(json)
            // This is the only helper that attaches all three object-level routing flags, together
            // with the rewritten rcode.
            jsonObject.put("hcCache", hcCache)
            jsonObject.put("dnsCache", dnsCache)
            jsonObject.put("cost", cost)
            jsonObject.put("conType", conType)
            jsonObject.put("rcode", getCodeFromNetworkIsConnect(rcode))
            jsonObject.put("httpFirst", httpFirst)
            jsonObject.put("isConcurrentDNS", isConcurrentDNS)
            jsonObject.put("isConcurrent", isConcurrent)
            postEvent(EVENT_NET_TRANS_END_STAT, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventTransStat", e)
            postEventErrorEventExpection(EVENT_NET_TRANS_END_STAT, e.message)
        }
    }

    /**
     * 长连接状态改变
     *
     * @param connected
     * @param cost
     */
    fun postEventSvcState(connected: Boolean, cost: Long) {
        try {
            // There is no caller JSON, so the event carries only connected, cost and the network
            // type added by postEvent.
            val jsonObject = getEventJsonObject(null)
            jsonObject.put("connected", connected)
            jsonObject.put("cost", cost)
            postEvent(EVENT_NET_SVC_LIFE, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventTransStat", e)
            postEventErrorEventExpection(EVENT_NET_SVC_LIFE, e.message)
        }
    }

    /**
     * 通信层通信最终结果
     *
     * @param json
     * @param cmdId
     * @param status
     * @param errType
     * @param errCode
     * @param totalCost
     * @param transferCost
     * @param queueCost
     * @param sendCost
     * @param recvCost
     * @param sendSize
     * @param recvSize
     * @param sendSpeed
     * @param recvSpeed
     * @param cryptCost
     */
    fun postEventOpState(
        json: JSONObject?,
        cmdId: Int,
        status: Int,
        errType: Int,
        errCode: Int,
        totalCost: Long,
        transferCost: Long,
        queueCost: Long,
        sendCost: Long,
        recvCost: Long,
        sendSize: Int,
        recvSize: Int,
        sendSpeed: Long,
        recvSpeed: Long,
        cryptCost: Long
    ) {
        try {
            val jsonObject = getEventJsonObject(json)
            // cmdId is sent under the key op.
            jsonObject.put("op", cmdId)
            jsonObject.put("status", status)
            jsonObject.put("errType", errType)
            jsonObject.put("errCode", errCode)
            jsonObject.put("totalCost", totalCost)
            jsonObject.put("transferCost", transferCost)
            jsonObject.put("queueCost", queueCost)
            jsonObject.put("sendCost", sendCost)
            jsonObject.put("recvCost", recvCost)
            jsonObject.put("sendSize", sendSize)
            jsonObject.put("recvSize", recvSize)
            jsonObject.put("sendSpeed", sendSpeed)
            jsonObject.put("recvSpeed", recvSpeed)
            jsonObject.put("cryptCost", cryptCost)
            postEvent(EVENT_NET_OP_RESULT, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventTransStat", e)
            postEventErrorEventExpection(EVENT_NET_OP_RESULT, e.message)
        }
    }

    /**
     * AppDNS 状态日志
     *
     * @param json
     * @param type
     * @param status
     * @param cost
     * @param httpFirst
     */
    fun postEventAppdnsStatus(
        json: JSONObject?,
        type: Int,
        status: Int,
        cost: Long,
        httpFirst: Boolean
    ) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("type", type)
            jsonObject.put("status", status)
            jsonObject.put("cost", cost)
            // As in postEventDnsResult, httpFirst is the caller's argument rather than the object
            // flag.
            jsonObject.put("httpFirst", httpFirst)
            postEvent(EVENT_NET_APPDNS_STATUS, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventAppdnStatus", e)
            postEventErrorEventExpection(EVENT_NET_APPDNS_STATUS, e.message)
        }
    }

    /**
     * 记录队列等待时间和包发送时间
     *
     * @param time
     * @param cost
     */
    fun postEventFirstRsp(json: JSONObject?, time: Long, cost: Int) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("time", time)
            jsonObject.put("cost", cost)
            postEvent(EVENT_NET_FIRST_RESPONSE, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventFirstRsp", e)
            postEventErrorEventExpection(EVENT_NET_FIRST_RESPONSE, e.message)
        }
    }

    /**
     * 记录网络可达
     */
    fun postEventNetAccess(json: JSONObject?, connId: Int, network: String?) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("connId", connId)
            // postEvent later puts its own network key into the same object, which replaces the
            // value set here.
            jsonObject.put("network", network)
            postEvent(EVENT_NET_REACHABILITY_ACCESS, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventTransStat", e)
            postEventErrorEventExpection(EVENT_NET_REACHABILITY_ACCESS, e.message)
        }
    }

    /**
     * 网络丢失
     *
     * @param json
     * @param connId
     * @param cost
     */
    fun postEventNetLost(json: JSONObject?, connId: Int, cost: Int) {
        try {
            val jsonObject = getEventJsonObject(json)
            jsonObject.put("connId", connId)
            jsonObject.put("cost", cost)
            postEvent(EVENT_NET_REACHABILITY_LOST, jsonObject)
        } catch (e: Exception) {
            logger.warn("postEventTransStat", e)
            postEventErrorEventExpection(EVENT_NET_REACHABILITY_LOST, e.message)
        }
    }

    /**
     * Last step of the error chain: its own catch only logs, so a failure while reporting an error
     * stops here instead of recursing.
     */
    fun postEventErrorEventExpection(eventId: String, errMsg: String?) {
        try {
            val json = JSONObject()
            json.put("eventId", eventId)
            json.put("errMsg", errMsg)
            postEvent(EVENT_ERROR_EVENT_EXPECTION, json)
        } catch (e: Exception) {
            logger.warn("postEventErrorEventExpection", e)
        }
    }

    /**
     * Its catch forwards to postEventErrorEventExpection, where the error chain stops.
     */
    fun postEventErrorReportErr(errId: String?, errMsg: String?) {
        try {
            val json = JSONObject()
            json.put("errId", errId)
            json.put("errMsg", errMsg)
            postEvent(EVENT_ERROR_REPORT_ERR, json)
        } catch (e: Exception) {
            logger.warn("postEventErrorReportErr", e)
            postEventErrorEventExpection(EVENT_ERROR_REPORT_ERR, e.message)
        }
    }

    /**
     * Every event passes through here. The network type is put last, replacing any network key
     * already present, and the payload goes to the agent as a JSON string with 0 as the last
     * argument. Exceptions thrown here reach the caller's catch, which is why each helper wraps
     * its call.
     */
    private fun postEvent(event: String, json: JSONObject) {
        json.put("network", ConnectivityUtils.getCurrentNetworkType())
        sRdsAgent.postEvent(ApplicationContext.getContext(), event, json.toString(), 0)
    }

    /**
     * Reads cacheDir/itnet.txt as a 4-byte length followed by that many UTF-8 bytes, and ignores
     * any bytes after that record. A missing file, a file shorter than its prefix or a negative
     * length all return the text [].
     */
    fun readLog(context: Context): String {
        val cacheDir = context.cacheDir
        val logFile = File(cacheDir, "itnet.txt")
        return try {
            RandomAccessFile(logFile, "r").use { raf ->
                val inChannel = raf.channel
                // Maps the whole file read-only. The buffer's default big-endian order decides how
                // the length prefix is read.
                val buffer = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, inChannel.size())
                // A prefix of 5 followed by five bytes yields a 5-byte array. A prefix larger than
                // the bytes that remain makes get throw BufferUnderflowException, which returns
                // [].
                val data = ByteArray(buffer.int)
                buffer.get(data)
                data.toString(Charsets.UTF_8)
            }
        } catch (ioe: IOException) {
            "[]"
        } catch (bue: BufferUnderflowException) {
            "[]"
        } catch (nase: NegativeArraySizeException) {
            "[]"
        }
    }
}
