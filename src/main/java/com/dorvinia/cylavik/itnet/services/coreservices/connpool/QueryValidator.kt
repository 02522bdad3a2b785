/*
 * Checks a new connection by sending a fixed probe record and requiring a reply with the same task
 * and command ids. A matching reply must also carry a non-empty address list, which is parsed from
 * its body and stored both here and on the probed address. Along the way the address's rdsTcpRcode
 * is stepped through stage values. Every path returns a non-null result whose recvTime is 0.
 */
package com.dorvinia.cylavik.itnet.services.coreservices.connpool

import com.dorvinia.cylavik.itnet.util.ITInAddressUtils
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.itnet2.utils.print.MemoryDump
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import java.nio.ByteBuffer
import java.util.LinkedList
import kotlinx.coroutines.withTimeoutOrNull

class QueryValidator : Validator {

    /**
     * Built once on first use, so its body holds defaultTaskId as it is at that moment.
     */
    val probeRecord: ITNetRecord by lazy {
        ITNetRecord(
            taskId = 0x7FFF,
            cmdId = 0x7F01,
            body = ByteArray(4).writeInt(ITNetRecord.defaultTaskId)

        )
    }

    private var _proxyList: Array<InAddress>? = null
    val proxyList: Array<InAddress>?
        get() = _proxyList

    override suspend fun validate(
        input: ByteReadChannel,
        output: ByteWriteChannel,
        inAddr: InAddress,
        timeout: Long,
    ): ValidateRecvData? {

        //染色
        inAddr.rdsTcpRcode = 2

        // The block yields true, so null here means the write timed out.
        withTimeoutOrNull(timeout) {
            output.writeRecord(probeRecord)
            true
        } ?: return ValidateRecvData(false, 0L)
        inAddr.rdsTcpRcode = 3

        val validationMsg = withTimeoutOrNull(timeout) {
            input.readRecord()
        }

        // A null reply fails and leaves the marker at 3.
        if (validationMsg == null) {
            return ValidateRecvData(
                boolean = false,
                recvTime = 0,
            )
        }

        //探测响应：(taskId, cmdId) == (0x00007fff, 0x00007f01)
        if (validationMsg.taskId == 0x00007fff && validationMsg.cmdId == 0x00007f01) {
            val hcaList = LinkedList<InAddress>()

            ITInAddressUtils.getHCAddrList(hcaList, validationMsg.body);
            NetUtil.logger.info(
                "EVENT_NET  tcp hc address: {},hc size is {},the dns type is {},the inaddr is {},the body is ${validationMsg.body.joinToString()}",
                hcaList.toString(),
                hcaList.size,
                inAddr.resolveType,
                inAddr
            )
            // An empty list fails, with the marker still 3 and proxyList unchanged.
            if (hcaList.size > 0) {
                _proxyList = hcaList.toTypedArray()
                inAddr.proxyList = hcaList.toTypedArray()
                inAddr.rdsTcpRcode = 0
                return ValidateRecvData(
                    boolean = true,
                    recvTime = 0,
                )
            }
            return ValidateRecvData(
                boolean = false,
                recvTime = 0,
            )

        } else {
            NetUtil.logger.warn("connection validation failed, maybe dns corruption")
        }
        //染色
        inAddr.rdsTcpRcode = 4
        // Only a reply with other ids reaches here; its text and a hex dump of its body are kept
        // for diagnosis.
        inAddr.errMsg = "Error:${validationMsg.toString()}/" + MemoryDump.dumpHex(validationMsg.body, 0, 170);

        return ValidateRecvData(
            boolean = false,
            recvTime = 0,
        )
    }

    /**
     * Writes value big-endian into the first four bytes and returns the same array.
     */
    fun ByteArray.writeInt(value: Int): ByteArray {
        ByteBuffer.wrap(this).putInt(value)
        return this
    }
}
