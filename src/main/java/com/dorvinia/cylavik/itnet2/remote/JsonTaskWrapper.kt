/*
 * Encodes a JsonObject request into UTF-8 bytes and parses response bytes back into a JsonObject
 * for the network layer. Subclasses plug in through onPreEncode, which runs before the request is
 * serialized, and onPostDecode, which runs after the response is parsed. Either conversion catches
 * every exception and logs it, then reports failure as -1 or an empty byte array.
 */
package com.dorvinia.cylavik.itnet2.remote

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.itnet2.utils.print.MemoryDump
import java.nio.charset.Charset

abstract class JsonTaskWrapper(
    protected var mRequest: JsonObject,
    protected var mResponse: JsonObject
) : AbstractTaskWrapper() {

    abstract fun onPostDecode(response: JsonObject): Int

    abstract fun onPreEncode(request: JsonObject)

    /**
     * cookie is logged as the taskId; offset and length select the response slice, although the
     * hex dump always starts at index 0.
     */
    override fun buf2Resp(cookie: Int, buf: ByteArray, offset: Int, length: Int): Int {
        return try {
            NetUtil.logger.debug(
                "buf2Resp: taskId={};cmdId={}, [{}]",
                cookie,
                this@JsonTaskWrapper.cmdId,
                MemoryDump.dumpHex(buf, 0, 16)
            )
            // The String constructor decodes with the platform default charset, which is UTF-8 on
            // Android.
            val reader = JsonParser().parse(String(buf, offset, length))
            // A top-level JSON array or primitive throws here, and the catch below turns that into
            // -1.
            val jsonResp = reader.getAsJsonObject()
            mResponse = jsonResp
            // 解码结果由子类处理,这里总是返回0
            onPostDecode(mResponse)
            0
        } catch (e: Exception) {
            NetUtil.logger.warn("buf2Resp error!", e)
            -1
        }
    }

    /**
     * onPreEncode may fill mRequest in place before it is serialized; an exception it throws also
     * yields the empty array.
     */
    override fun req2Buf(cookie: Int): ByteArray {
        return try {
            onPreEncode(mRequest)
            val buf = mRequest.toString().toByteArray(Charset.forName("utf-8"))
            NetUtil.logger.debug(
                "req2Buf: taskId={};cmdId={}, [{}]",
                cookie,
                this@JsonTaskWrapper.cmdId,
                MemoryDump.dumpHex(buf, 0, 16)
            )
            buf
        } catch (e: Exception) {
            NetUtil.logger.warn("req2Buf Error!", e)
            ByteArray(0)
        }
    }
}
