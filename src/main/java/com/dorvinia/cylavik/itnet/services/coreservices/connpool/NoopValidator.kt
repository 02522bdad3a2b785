/*
 * Checks a connection by writing one probe record and reading one reply, each step under its own
 * timeout, so a full check can take up to twice the given timeout. Progress is recorded in
 * inAddr.rdsTcpRcode: 2 while writing, 3 while reading, 4 on a wrong reply, and 0 on success or
 * when the pool reports all connections closed.
 */
package com.dorvinia.cylavik.itnet.services.coreservices.connpool

import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.itnet2.utils.print.MemoryDump
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Locale

object NoopValidator : Validator {

    // noop probe record: tid=0x7fff cmd=0x7f00
    val sendMsg: ITNetRecord by lazy {
        ITNetRecord(0x7fff, 0x7f00,byteArrayOf())
    }

    override suspend fun validate(
        input: ByteReadChannel,
        output: ByteWriteChannel,
        inAddr: InAddress,
        timeout: Long
    ): ValidateRecvData {
        if (ConnPoolManager.isAllClosed()) {
            NetUtil.logger
                .info("NoopValidator validation isPoolFull={} ,return", ConnPoolManager.isAllClosed())
            inAddr.rdsTcpRcode = (0)
            inAddr.errMsg = ("other validate")
            return ValidateRecvData(false, 0L)
        }

        inAddr.rdsTcpRcode = (2)
        val probe = ITNetRecord(0x7fff, 0x7f00, byteArrayOf())
        // The probe takes its version byte from the address's ver.
        probe.version = inAddr.ver.toByte()
        // A timed-out write fails at once, leaving rdsTcpRcode at 2.
        withTimeoutOrNull(timeout) {
            output.writeRecord(probe)
            true
        } ?: return ValidateRecvData(false, 0L)

        inAddr.rdsTcpRcode = (3)
        // A read that times out yields null and leaves the code at 3.
        val record = withTimeoutOrNull(timeout) {
            input.readRecord()
        }

        record ?: return ValidateRecvData(false, 0L)

        // Only a reply that echoes the probe's task and command ids counts as success, and success
        // also marks the pool as connected.
        if (record.taskId == 0x7fff && record.cmdId == 0x7f00) {
            inAddr.rdsTcpRcode = (0)
            ConnPoolManager.setConnected(true)
            return ValidateRecvData(true, 0L)
        } else {
            NetUtil.logger.warn("connection validation failed, maybe hc corruption")
            inAddr.errMsg = (String.format(Locale.ENGLISH, "NOOP DNSValid Error! %s", record.toString()))
            // This message, with the reply record and a hex dump of its body, is what errMsg ends
            // up holding.
            inAddr.errMsg = (
                "Error:" + record.toString() + "/" + MemoryDump.dumpHex(
                    record.body,
                    0,
                    170
                )
            )

            inAddr.rdsTcpRcode = (4)
        }
        return ValidateRecvData(false, 0L)

    }
}
