/*
 * Contract for checking a new connection over its read and write channels within a timeout.
 */
package com.dorvinia.cylavik.itnet.services.coreservices.connpool

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

interface Validator {
    suspend fun validate(
        reader: ByteReadChannel,
        writer: ByteWriteChannel,
        inAddr: InAddress,
        timeout: Long,
    ): ValidateRecvData?
}
