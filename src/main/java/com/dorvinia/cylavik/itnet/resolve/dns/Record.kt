package com.dorvinia.cylavik.itnet.resolve.dns

/**
 * One answer of a DNS response: the address text, the record type and its time to live.
 */
class Record(val value: String, val type: Int, val ttl: Int) {
    companion object {
        const val TYPE_A = 1
        const val TYPE_CNAME = 5
    }
}
