package com.zentezo.livebase.common.models.mvp;

import android.os.Message;

/**
 * The target of BaseWeakHandler, which calls it only while the target is still reachable.
 */
public interface IBaseWeakHandler {

    /**
     * 处理消息回调方法
     *
     * @param msg Message消息
     */
    void handleMessage(Message msg);
}
