/*
 * Checks a newly opened connection with a two-step handshake over Ktor byte channels. validate
 * sends the z.getCertInfo bytes as record 32767/32512. The reply starts with a code byte, followed
 * by connId and a key number, and validate passes those to z.tokenGen and sends the result as
 * record 32766/32514. Each exchange goes through sendAndRecv, and nonzero codes are mapped through
 * rcodeTable. Success stores connId and key on the InAddress and sets the shared
 * ConnectionState.connected flag.
 */
package com.dorvinia.cylavik.itnet.services.coreservices.connpool

import android.util.SparseArray

import com.dorvinia.cylavik.itnet.util.Unsigned
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.itnet2.utils.print.MemoryDump
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext

import fm.lz.resources.z

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.readInt
import io.ktor.utils.io.core.readShort

import java.nio.ByteBuffer
import java.util.Locale

import kotlinx.coroutines.withTimeoutOrNull

/**
 * 通道链接验证者
 */
object ChannelRegValidator:Validator {

    /**
     * The outer key is the command id given to mapRcode, and the inner table maps a nonzero reply
     * code to an rdsTcpRcode value; for example, command 32512 with code 2 gives 9.
     */
    private var rcodeTable = SparseArray<SparseArray<Int>>().apply {
        val tmp0 = SparseArray<Int>()
        tmp0.put(0, 7)
        tmp0.put(1, 8)
        tmp0.put(2, 9)
        tmp0.put(3, 10)
        tmp0.put(4, 11)
        tmp0.put(5, 11)
        tmp0.put(6, 11)
        val tmp1 = SparseArray<Int>()
        tmp1.put(0, 0)
        tmp1.put(1, 5)
        tmp1.put(2, 1)
        tmp1.put(3, 5)
        tmp1.put(4, 4)
        tmp1.put(5, 4)
        tmp1.put(6, 4)
        tmp1.put(7, 4)
        tmp1.put(8, 4)
        put(32512, tmp0)
        put(32514, tmp1)
    }


    /**
     * 适配返回码，未知返回码映射为1000
     */
    private fun mapRcode(op:Int, rcode:Int):Int{
        // Codes missing from the inner table fall back to 1000, so command 32514 with code 9
        // yields 1000.
        return rcodeTable.get(op).get(rcode,  1000)
    }


    /**
     * sendAndRecv，注意，这里返回收到的taskId和cmdId都匹配的包
     */
    suspend fun sendAndRecv(input:ByteReadChannel, output: ByteWriteChannel, inAddress: InAddress, timeoutMs:Long, taskId:Int, cmdId:Int, body:ByteArray):ITNetRecord?{
        NetUtil.logger.info("validate-sendAndRecv, addr=$inAddress")
        //写入
        inAddress.rdsTcpRcode = 2
        val sendMsg = ITNetRecord(taskId, cmdId, body, inAddress.ver.toByte())
        // The block yields true, so only a timeout makes this null and ends the call; the write
        // and the read each get the full timeoutMs.
        withTimeoutOrNull(timeoutMs){
            output.writeRecord(sendMsg)
            true
        } ?: return null

        //读取
        inAddress.rdsTcpRcode = 3
        val recv = withTimeoutOrNull(timeoutMs){
            input.readRecord()
        } ?: return null

        //检查taskId和cmdId的匹配性
        if(recv.taskId != taskId || recv.cmdId != cmdId){
            //无法建立连接
            NetUtil.logger.warn("connection validation failed, maybe hc corruption")
            inAddress.errMsg = String.format(Locale.ENGLISH, "NOOP DNSValid Error! %s", recv.toString())
            inAddress.errMsg = String.format(Locale.ENGLISH, "NOOP DNSValid Error! %s", recv.toString())
            inAddress.rdsTcpRcode = 4
            return null
        }

        inAddress.rdsTcpRcode = 5
        return recv
    }

    override suspend fun validate(
        input: ByteReadChannel,
        output: ByteWriteChannel,
        inAddr: InAddress, timeout: Long): ValidateRecvData {

        // 发第一个包请求握手
        val hand = z.getCertInfo(ApplicationContext.getContext(), "", 1)
        val start = NetUtil.now()
        val recMsg1 = sendAndRecv(input, output, inAddr, timeout, 32767, 32512, hand)
        //只统计第一次握手的耗时
        val cost = NetUtil.now() - start
        // An absent or empty body fails before parsing, because readByte below needs at least one
        // byte.
        if(recMsg1?.body==null || recMsg1.body?.size == 0){
            return ValidateRecvData(false, 0L)
        }
        //处理body
        val byteBuffer = ByteBuffer.wrap(recMsg1.body, 0, recMsg1.body?.size ?: 0)
        val byteReadPacket = ByteReadPacket(byteBuffer, ) {
            //回收逻辑
        }
        // The body is read big-endian as a code byte, a 4-byte connId and a 2-byte key number; for
        // example, 00 00 00 01 2C 00 05 gives code 0, connId 300 and keyValue 5.
        val rcode = byteReadPacket.readByte().toInt()
        if(rcode != 0){
            inAddr.rdsTcpRcode = mapRcode(32512, rcode)
            inAddr.errMsg = "Error:$rcode/${MemoryDump.dumpHex(recMsg1.body, 0, 170)}"
            return ValidateRecvData(false, 0L)
        }

        //读取connId
        val connId = Unsigned.toUInt(byteReadPacket.readInt())
        val keyValue = Unsigned.toUShort(byteReadPacket.readShort())
        inAddr.connId = connId

        // With connId 300 this text is "connId=300"; a null token stops validation with
        // rdsTcpRcode 6.
        val tmp = String.format(Locale.ENGLISH, "connId=%d", connId)
        val key = z.tokenGen(ApplicationContext.getContext(), tmp, keyValue)
        if(key == null){
            inAddr.rdsTcpRcode = 6
            inAddr.errMsg = "tokenGen error, keyId=$keyValue$tmp"
            return ValidateRecvData(false, 0L)
        }

        val recMsg2 = sendAndRecv(input ,output, inAddr, timeout, 32766, 32514, key)
        if(recMsg2?.body==null || recMsg2.body?.size == 0){
            return ValidateRecvData(false, 0L)
        }
        //处理body
        val byteBuffer2 = ByteBuffer.wrap(recMsg2.body, 0, recMsg2.body?.size?:0)
        val byteReadPacket2 = ByteReadPacket(byteBuffer2, ) {
            //回收逻辑
        }
        val rcode2 = byteReadPacket2.readByte().toInt()
        if(rcode2 != 0){
            inAddr.rdsTcpRcode = mapRcode(32514, rcode2)
            inAddr.errMsg = "Error:$rcode2/${MemoryDump.dumpHex(recMsg2.body, 0, 170)}"
            return ValidateRecvData(false, 0L)
        }
        // Only version 5 keeps the NetUtil.getMd5 value of the token; for other versions, key is
        // set to null.
        inAddr.key = if(inAddr.ver == 5) {
            NetUtil.getMd5(key)
        }else{
            null
        }
        NetUtil.logger.debug("conId={}", connId)
        // This flag is global, so it becomes true after any address passes validation.
        ConnectionState.connected = true
        inAddr.rdsTcpRcode = 0
        return ValidateRecvData(true, cost)
    }


}
