/*
 * Turns host strings into addresses and shares the results: queryHttpProxy and resolveHttpDns
 * resolve the hosts one after another, and broadcastDnsMap sends a host-to-address map to other
 * components as an Android broadcast, with no state kept between calls.
 */
package com.dorvinia.cylavik.itnet.model

import android.content.Intent

import com.dorvinia.cylavik.itnet.services.coreservices.connpool.InAddress
import com.dorvinia.cylavik.itnet.util.ITHttpUtils
import com.dorvinia.cylavik.itnet2.remote.DNSResolveMap
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext

import java.net.InetAddress

import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object ProxyCheck {

    private val logger: Logger = LoggerFactory.getLogger("itnet")

    fun broadcastDnsMap(appdnsMap: Map<String, Array<InetAddress>>) {
        logger.info("the ProxyList  the map is {}", appdnsMap)
        // An empty map sends nothing, so receivers never get an empty DNSRESOLVE broadcast.
        if (appdnsMap.isNotEmpty()) {
            val intent = Intent("DNSRESOLVE")
            val dnsResolveMap = DNSResolveMap()
            dnsResolveMap.mHttpAppdnsMap = HashMap(appdnsMap)
            appdnsMap.forEach { (key, value) ->
                logger.info("the ProxyList,the key is {}", key)
                value.forEach { logger.info("the ProxyList,the value item  is {}", it) }
            }
            // Receivers must listen for the DNSRESOLVE action and read the map under dns_key.
            intent.putExtra("dns_key", dnsResolveMap)
            ApplicationContext.getContext().sendBroadcast(intent)
            NetUtil.logger.info("the ProxyList , send broadcast is success,the mHttpAppdnsMap size is {}", appdnsMap.size)
        }
    }

    suspend fun queryHttpProxy(hosts: Array<String>): Array<InAddress> {
        val addrList = arrayListOf<InAddress>()
        logger.info("the ProxyList ,start queryHttpProxy")
        hosts.forEach {
            logger.info("the ProxyList,the host is $it")
            val appDnsServerList = InAddress.parse2AppDns("$it", JSONObject(), false, true)
            appDnsServerList?.forEach {
                // Duplicates across hosts are dropped by InAddress equality, keeping first-seen
                // order.
                if (!addrList.contains(it)) {
                    addrList.add(it)
                }
            }
        }
        return addrList.toTypedArray()
    }

    suspend fun resolveHttpDns(hosts: Array<String>): Map<String, Array<InetAddress>> {
        val dnsResolveMap = mutableMapOf<String, Array<InetAddress>>()
        hosts.forEach {
            val ip = ITHttpUtils.queryHttpDns(it.substringAfter("//").substringBefore("/"), JSONObject())
            dnsResolveMap[it] = ip
        }
        return dnsResolveMap
    }
}
