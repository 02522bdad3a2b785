package com.zentezo.live.sdk.notification;

import android.content.Context;

/**
 * 观察者
 */
public interface NotificationObserver {
    /**
     * 获取观察者的context
     *
     * @return context
     */
    Context getObserverContext();

    /**
     * 广播结果的回调
     *
     * @param key 区分回调
     * @param obj 数据结果
     */
    void onNotify(String key, Object obj);

}
