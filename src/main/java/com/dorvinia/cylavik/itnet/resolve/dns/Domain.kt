package com.dorvinia.cylavik.itnet.resolve.dns

/**
 * A host name to resolve.
 */
class Domain(val domain: String)
