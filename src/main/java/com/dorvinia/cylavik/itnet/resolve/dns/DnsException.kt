package com.dorvinia.cylavik.itnet.resolve.dns

import java.io.IOException

/**
 * A DNS query that got no usable answer.
 */
class DnsException(val domain: String, message: String) : IOException("$domain: $message")
