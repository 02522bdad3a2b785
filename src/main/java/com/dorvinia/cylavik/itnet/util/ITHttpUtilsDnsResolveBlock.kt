/*
 * Runs four DNS lookups for one host as parallel child coroutines of the producer, and each one
 * times itself with NetUtil.now, sends a ResolveResult paired with its addresses, and updates
 * shared ITHttpUtils flags. Results reach the channel in the order they finish, not the order they
 * were launched, so consumers must read the type field to tell them apart. The function returns
 * right after launching, but produce completes only after its children, so the channel stays open
 * until all four have sent.
 */
package com.dorvinia.cylavik.itnet.util

import com.dorvinia.cylavik.itnet.services.coreservices.connpool.InAddress
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import org.json.JSONObject
import java.net.InetAddress

/**
 * Resolves [host] through the DNS cache, HTTP DNS, public HTTP DNS and local DNS at once,
 * sending each result to the channel as soon as it is available.
 * Result status: 0 = addresses found, 1 = none found.
 * Resolve type: 0 = local DNS, 1 = HTTP DNS, 2 = public HTTP DNS, 3 = DNS cache.
 */
internal suspend fun ProducerScope<Pair<ResolveResult, Array<InetAddress>>>.resolveDnsBlock(
    host: String,
    reportData: JSONObject,
    timeout: Int
) {
    // Shared by all four lookups
    var status = 0

    launch {
        val now = NetUtil.now()
        val dns = ITHttpUtils.getDnsCache(host)
        // The status written here is what the ResolveResult below carries.
        status = if (dns.isNotEmpty()) {
            // A non-empty result clears the failure flag, and an empty one leaves it unchanged, so
            // no branch here sets it to true.
            ITHttpUtils.setMDNSResolveFailure(false)
            0
        } else {
            1
        }
        val elapse_time = NetUtil.now() - now
        // send suspends while the channel buffer is full, which delays the flag and stat event
        // below.
        send(Pair(ResolveResult(host, 3, status, elapse_time), dns))
        ITHttpUtils.setMTCPAppnds(true)
        // The stat event's elapsed time is measured again, so it includes the send wait: a 5 ms
        // lookup plus a 3 ms wait reports 5 in the result and 8 here.
        ITRDStatUtils.postEventAliDns(reportData, host, dns, "EVENT_NET_CACHE_DNS", NetUtil.now() - now)
    }

    launch {
        val now = NetUtil.now()
        var dns = ITHttpUtils.queryHttpDns(host, reportData, false)
        status = if (dns.isNotEmpty()) {
            ITHttpUtils.setMDNSResolveFailure(false)
            0
        } else {
            1
        }
        // Unlike the cache and local lookups, this one sets the flag before sending.
        ITHttpUtils.setMTCPAppnds(true)
        val elapse_time = NetUtil.now() - now
        send(Pair(ResolveResult(host, 1, status, elapse_time), dns))
    }

    launch {
        val now = NetUtil.now()
        val dns = ITHttpUtils.queryHttpPublicDNS(host, timeout)
        status = if (dns.isNotEmpty()) {
            ITHttpUtils.setMDNSResolveFailure(false)
            0
        } else {
            1
        }
        ITHttpUtils.setMTCPAppnds(true)
        val elapse_time = NetUtil.now() - now
        send(Pair(ResolveResult(host, 2, status, elapse_time), dns))
        ITRDStatUtils.postEventAliDns(reportData, host, dns, "EVENT_NET_PUBLIC_DNS", NetUtil.now() - now)
    }

    launch {
        val now = NetUtil.now()
        val dns = ITHttpUtils.queryLocalDns(host, timeout)
        status = if (dns.isNotEmpty()) {
            ITHttpUtils.setMDNSResolveFailure(false)
            0
        } else {
            1
        }
        var elapse_time = NetUtil.now() - now
        send(Pair(ResolveResult(host, 0, status, elapse_time), dns))
        ITHttpUtils.setMTCPAppnds(true)
        // The local addresses are turned into a string before posting, whereas the other events
        // get the array.
        ITRDStatUtils.postEventLocalDns(reportData, host, InAddress.InetAddressArrayToString(dns), NetUtil.now() - now)
    }
}
