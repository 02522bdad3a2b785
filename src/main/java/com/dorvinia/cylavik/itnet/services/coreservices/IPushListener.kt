package com.dorvinia.cylavik.itnet.services.coreservices

/**
 * Deprecated with an empty message, so no replacement is named.
 */
@Deprecated("")
interface IPushListener {
    /**
     * @param fid the id of " Impushcb "
     * @param data push data
     */
    fun onPush(fid: Int, data: ByteArray)
}
