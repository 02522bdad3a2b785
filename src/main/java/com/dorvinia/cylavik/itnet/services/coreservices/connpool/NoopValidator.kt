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
        // When every pool connection is closed, no probe is sent and validation fails.
        if (ConnPoolManager.instance.isAllClosed()) {
            NetUtil.logger
                .info("NoopValidator validation isPoolFull={} ,return", ConnPoolManager.instance.isAllClosed())
            inAddr.setRdsTcpRcode(0)
            inAddr.setErrMsg("other validate")
            return ValidateRecvData(false, 0L)
        }

        // The rcode records the current step: 2 before the write, 3 before the read, 0 on success
        // and 4 on a mismatched reply.
        inAddr.setRdsTcpRcode(2)
        sendMsg.setVersion(inAddr.getVer().toByte())
        // A timed-out write is not checked; the read below still runs.
        withTimeoutOrNull(timeout) {
            writeRecord(output, sendMsg)
        }

        inAddr.setRdsTcpRcode(3)
        val record = withTimeoutOrNull(timeout) {
            readRecord(input)
        }

        // A read timeout yields null and fails the validation.
        record ?: return ValidateRecvData(false, 0L)

        // The reply counts only if it echoes the probe's task id and command id.
        if (record.getTaskId() == 0x7fff && record.getCmdId() == 0x7f00) {
            inAddr.setRdsTcpRcode(0)
            ConnPoolManager.instance.setConnected(true)
            return ValidateRecvData(true, 0L)
        } else {
            NetUtil.logger.warn("connection validation failed, maybe hc corruption")
            inAddr.setErrMsg(String.format(Locale.ENGLISH, "NOOP DNSValid Error! %s", record.toString()))
            inAddr.setErrMsg(
                "Error:" + record.toString() + "/" + MemoryDump.dumpHex(
                    record.body,
                    0,
                    170
                )
            )

            inAddr.setRdsTcpRcode(4)
        }
        return ValidateRecvData(false, 0L)

    }
}
