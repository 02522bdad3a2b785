/*
 * Holds one framed message (task id, command id, payload, version byte), with equality, hashing
 * and text all based on the payload's contents.
 */
package com.dorvinia.cylavik.itnet.services.coreservices.connpool

class ITNetRecord(
    val taskId: Int = 0,
    val cmdId: Int = 0,
    val body: ByteArray,
    var version: Byte = defaultVersion
) {

    /**
     * Payload size plus a fixed 9, so a 4-byte body gives 13.
     */
    val packetLength = body.size + 9

    companion object {
        /**
         * Read as the constructor default when each record is created, so a change affects only
         * later records.
         */
        var defaultVersion: Byte = 0X05;
        var defaultTaskId: Int = 0
        var appId: Int = 0
    }


    /**
     * Compares body by contents, because arrays otherwise compare by identity.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else other is ITNetRecord && this.taskId == other.taskId &&
                this.cmdId == other.cmdId &&
                this.body.contentEquals(other.body) &&
                this.version == other.version
    }

    override fun hashCode(): Int {

        var result = taskId
        result = 31 * result + cmdId
        result = 31 * result + body.contentHashCode()
        result = 31 * result + version
        return result

    }

    override fun toString(): String {
        return "ITNetRecord(taskId=$taskId, cmdId=$cmdId, body=${body.contentToString()}, version=$version)"
    }


}
