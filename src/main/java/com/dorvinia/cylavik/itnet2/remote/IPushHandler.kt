package com.dorvinia.cylavik.itnet2.remote

/**
 * PUSH消息处理接口
 *
 */
interface IPushHandler {
    /**
     * 需要处理的Push包进行处理
     * @param message PushMessage包
     */
    fun process(message: PushMessage)
}
