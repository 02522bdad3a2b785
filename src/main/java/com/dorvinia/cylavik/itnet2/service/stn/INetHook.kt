/*
 * Declares the hooks that supply app-specific behaviour: request encoding into an OutputStream and
 * response decoding from bytes. They also cover task-end, response and push notices, auth checks,
 * the noop command id and body, and network state. File reads and writes, wake locks and heartbeat
 * reports are hooks too. @Keep stops code shrinkers from removing or renaming these methods.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import androidx.annotation.Keep

import java.io.OutputStream
import java.nio.ByteBuffer

@Keep
interface INetHook {
     /**
      * Writes the encoded request into reqBuffer instead of returning bytes, and reports an Int
      * result.
      */
     fun req2Buf(
        taskId: Int,
        cmdId: Int,
        userContext: Any?,
        reqBuffer: OutputStream,
        channelSelect: Int
    ): Int

    fun buf2Resp(
        taskId: Int,
        cmdId: Int,
        userContext: Any?,
        respBuffer: ByteArray,
        channelSelect: Int
    ): Int

    fun onTaskEnd(taskId: Int, cmdId: Int, userContext: Any?, errType: Int, errCode: Int): Int

    fun onResponse(
        errorType: Int,
        errorCode: Int,
        taskId: Int,
        cmdId: Int,
        body: ByteBuffer?
    )

    fun onPush(taskId: Int, cmdId: Int, data: ByteArray?)

    fun checkAuthed(refresh: Boolean): Pair<Int, Int>

    fun wakeLock(time: Long)

    fun writeFile(fileName: String, data: String)

    fun readFile(fileName: String): String

    fun longlink_noop_cmdid(): Int

    fun longlink_noop_req_body(): ByteBuffer

    fun getNetInfo(): Int

    fun onNetState(
        state: Int,
        msg: String
    )

    fun avalancheCheck(task: Task, size: Int): Boolean

    fun longlink_ispush(
        taskId: Int,
        cmdId: Int,
        body: ByteArray?
    ): Boolean

    fun getCurrNetLabel(): Pair<Int, String>
    fun onRecv(taskId: Int, cmdId: Int, cachedSize: Int, packageSize: Int)
    fun reportSmartHeart(heartbeatType: Int, reportTime: HeartBeatConfig, needWakeup: Boolean)
}
