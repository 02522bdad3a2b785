package com.dorvinia.cylavik.itnet.resolve.dns

import com.dorvinia.cylavik.itnet.resolve.NetworkInfo

/**
 * Resolves a domain to its records.
 */
interface IResolver {
    suspend fun resolve(domain: Domain, info: NetworkInfo): List<Record>
}
