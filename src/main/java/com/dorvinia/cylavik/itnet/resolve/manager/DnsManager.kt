/*
 * Tries each resolver in array order and returns the A-record addresses of the first that yields
 * any. A resolver that throws or yields none is passed over, and an empty array comes back once
 * all are exhausted.
 */
package com.dorvinia.cylavik.itnet.resolve.manager

import com.dorvinia.cylavik.itnet.resolve.NetworkInfo
import com.dorvinia.cylavik.itnet.resolve.dns.Domain
import com.dorvinia.cylavik.itnet.resolve.dns.IResolver
import com.dorvinia.cylavik.itnet.resolve.dns.Record
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import kotlin.coroutines.cancellation.CancellationException

/**
 * Asks the resolvers in turn and returns the addresses of the first that answers.
 */
class DnsManager(private val info: NetworkInfo, private val resolvers: Array<IResolver>) {
    suspend fun query(host: String): Array<String> {
        for (resolver in resolvers) {
            try {
                val records = resolver.resolve(Domain(host), info)
                val addresses = records.filter { it.type == Record.TYPE_A }.map { it.value }
                if (addresses.isNotEmpty()) {
                    return addresses.toTypedArray()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                NetUtil.logger.warn("dns query {} failed: {}", host, e.message)
            }
        }
        return arrayOf()
    }
}
