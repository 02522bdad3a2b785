/*
 * Resolves a host through a public DNS-over-HTTP service. It builds the query URL from the
 * ITHttpUtils prefix and suffix, fetches the body with the shared NetContext client, and maps the
 * JSON onto PublicDNSData with Gson. Only the answer data strings that ITHttpUtils.isIp accepts
 * are kept, as InetAddress values.
 */
package com.dorvinia.cylavik.itnet.util

import com.google.gson.Gson
import com.dorvinia.cylavik.itnet2.utils.NetContext
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import io.ktor.client.request.get
import java.net.InetAddress

/**
 * 查询公共ＤＮＳ的ＩＰ
 */
internal class ITHttpUtilsQueryHttpPublicDNS(private val host: String) {

    suspend operator fun invoke(): Array<InetAddress> {
        val url =
            ITHttpUtils.PUBLIC_DNS_SERVER_ADDRESS + host + ITHttpUtils.PUBLIC_DNS_SERVER_ADDRESS_TYPE
        val text = NetContext.httpClient.get<String>(url)
        val answer = Gson().fromJson(text, PublicDNSData::class.java).answer
        val mutableList = mutableListOf<InetAddress>()
        val srcIps = mutableListOf<String?>()
        answer?.forEach {
            srcIps.add(it.data)
        }
        // An absent or empty answer yields the shared ITHttpUtils.EMPTY_IP_LIST rather than a new
        // empty array.
        return if (srcIps.isNotEmpty()) {
            for (ip in srcIps.toTypedArray()) {
                if (ITHttpUtils.isIp(ip!!)) {
                    mutableList.add(InetAddress.getByName(ip))
                }
            }
            mutableList.toTypedArray().also {
                NetUtil.logger.info("EVENT_NET  http public dns result is {}", it)
            }
        } else ITHttpUtils.EMPTY_IP_LIST
    }
}
