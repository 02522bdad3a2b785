/*
 * Mutable record of one host resolution, where status and time default to 0.
 */
package com.dorvinia.cylavik.itnet.util

data class ResolveResult(
    var host: String,
    var resolveType: Int,
    var resolveStatus: Int = 0,
    var resolveTime: Long = 0
) {}
