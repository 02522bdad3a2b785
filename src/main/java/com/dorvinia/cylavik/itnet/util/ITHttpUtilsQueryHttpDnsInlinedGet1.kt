package com.dorvinia.cylavik.itnet.util

import io.ktor.client.call.TypeBase

/**
 * Type token for a String response body.
 */
class ITHttpUtilsQueryHttpDnsInlinedGet1 : TypeBase<String>()
