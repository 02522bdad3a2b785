/*
 * Holds the intent-extra keys and three BroadcastReceivers that cache data delivered by broadcast:
 * a proxy list size, a map of proxy connect results, and a DNS resolution map. Each receiver
 * overwrites its cached value on every onReceive and logs the new size. The HC and DNS receivers
 * also log the current process name.
 */
package com.dorvinia.cylavik.itnet2.remote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext
import com.dorvinia.cylavik.sdk.platformtools.utils.ProcessUtil
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

object BroadCaseEvent {
    const val DNSRESOLVE = "DNSRESOLVE"

    const val KEY = "hc_key"

    const val HCADDRESS = "HCADDRESS"

    const val PROXYKEY = "proxykey"

    const val PROXYSIZE = "proxysize"

    const val DNSKEY = "dns_key"

    class ProxySizeReceiver : BroadcastReceiver() {
        var proxySize: Int? = 0
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent makes proxySize null, which is why the field is nullable; a missing
            // extra gives 0.
            proxySize = intent?.getIntExtra(PROXYKEY, 0)
            NetUtil.logger.info("the ProxyList size is $proxySize")
        }
    }

    class HCAddressReceiver : BroadcastReceiver() {
        var hcList = HashMap<ProxyConnectKey, ProxyConnectResult>()
        override fun onReceive(context: Context?, intent: Intent?) {
            // Returns early if the intent or the extra is missing; an extra of another type throws
            // ClassCastException from this unchecked cast.
            var list =
                (intent?.getSerializableExtra(KEY) ?: return) as HashMap<ProxyConnectKey, ProxyConnectResult>
            // Clears the previous map before the reference is swapped, so anyone still holding the
            // old map sees it emptied.
            hcList.clear()
            hcList = list
            NetUtil.logger.info(
                "HCAddressReceiver.onReceive, the hcList size is {},process is {}",
                hcList.size,
                ProcessUtil.getCurrProcessName(ApplicationContext.getContext())
            )
        }
    }

    class DNSResolveReceiver : BroadcastReceiver() {
        var mHttpAppdnsMap: MutableMap<String, Array<InetAddress>> = ConcurrentHashMap<String, Array<InetAddress>>()
        /**
         * The initial ConcurrentHashMap only serves until the first broadcast; afterwards the
         * field holds whatever map DNSResolveMap carried.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            var dnsMap =
                (intent?.getSerializableExtra(DNSKEY) ?: return) as DNSResolveMap
            // Empties the old map before the swap, so earlier readers of the field lose their
            // entries.
            mHttpAppdnsMap.clear()
            mHttpAppdnsMap = dnsMap.mHttpAppdnsMap
            NetUtil.logger.info(
                "DNSResolveReceiver.onReceive, mHttpAppdnsMap size is {}," +
                        "process is {}", mHttpAppdnsMap.size, ProcessUtil.getCurrProcessName(ApplicationContext.getContext())
            )
        }
    }
}
