/*
 * Reads and writes ITNetRecord frames on ktor channels. Each frame is a 9-byte header followed by
 * the body. readRecord and writeRecord use the same field order.
 */
@file:JvmName("ITNetRecordKt")

package com.dorvinia.cylavik.itnet.services.coreservices.connpool

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import java.net.ProtocolException

suspend fun ByteReadChannel.readRecord(): ITNetRecord {
    val packetLength = readInt()
    val version = readByte()
    val taskId = readShort()
    val cmdId = readShort()
    // 9-byte header: length(4) + version(1) + two shorts(2 + 2)
    if (9 > packetLength || 1048576 < packetLength) {
        throw ProtocolException("Packet length($packetLength) invalid!")
    }
    // The length counts the header, so a 20-byte packet carries an 11-byte body. The check above
    // caps this allocation at just under 1 MiB.
    val bodyBuff = ByteArray(packetLength - 9)
    readFully(bodyBuff, 0, bodyBuff.size)
    // Masking restores the unsigned 16-bit ids, so a short of -1 becomes 65535.
    return ITNetRecord(taskId.toInt() and 0xFFFF, cmdId.toInt() and 0xFFFF, bodyBuff, version)
}

suspend fun ByteWriteChannel.writeRecord(record: ITNetRecord) {
    // packetLength is written as given. readRecord on the other side rejects it unless it lies
    // between 9 and 1048576.
    writeInt(record.packetLength)
    writeByte(record.version)
    // toShort keeps only the low 16 bits, so ids above 65535 wrap.
    writeShort(record.taskId.toShort())
    writeShort(record.cmdId.toShort())
    writeFully(record.body, 0, record.body.size)
    flush()
}
