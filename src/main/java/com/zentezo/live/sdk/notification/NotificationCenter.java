/*
 * Keeps observers grouped by string key and delivers notifications by posting a NotifyRunnable to
 * ApplicationUtils.mMainHandler, so callbacks run later on that handler's thread rather than
 * inside the caller. When it runs, the runnable looks up the key's observer set and calls onNotify
 * on a copy of it.
 */
package com.zentezo.live.sdk.notification;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 通知中心
 */
public class NotificationCenter {

    /**
     * 静态内部类单例
     */
    private static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, that is on the first getInstance call; JVM
         * class initialization makes this happen only once.
         */
        private static final NotificationCenter INSTANCE = new NotificationCenter();
    }

    public static NotificationCenter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 观察者的注册
     * key --> 观察者的集合
     */
    private HashMap<String, HashSet<NotificationObserver>> observersByKey;

    private NotificationCenter() {
        observersByKey = new HashMap<>();
    }

    /**
     * 不携带数据进行广播
     *
     * @param key 区分回调
     */
    public final void postNotification(String key) {
        postNotification(key, null);
    }

    /**
     * 切换到主线程进行广播
     *
     * @param key 区分回调
     * @param obj 广播的数据
     */
    private void postNotification(String key, Object obj) {
        // The key and data are captured now, but the observers are looked up only when the
        // runnable executes.
        ApplicationUtils.mMainHandler.post(new NotifyRunnable(key, obj));
    }

    /**
     * 主线程后的广播
     */
    final class NotifyRunnable implements Runnable {

        private String key;
        private Object data;

        public NotifyRunnable(String key, Object data) {
            this.key = key;
            this.data = data;
        }

        @Override
        public final void run() {
            //获取当前广播类型下的观察者
            HashSet<NotificationObserver> objects = observersByKey.get(key);

            HashSet<NotificationObserver> notificationObservers = null;

            if (objects == null || objects.isEmpty()) {
            } else {
                try {
                    // Iterating over a copy lets an observer add or remove observers for this key
                    // during onNotify without breaking the loop.
                    notificationObservers = new HashSet<>(observersByKey.get(key));
                } catch (Exception e) {
                }
            }

            if (notificationObservers != null) {
                //遍历观察者副本进行回调
                for (NotificationObserver notificationObserver : notificationObservers) {

                    Ln.i("LiveNotificationCenter key=%s,obj=%s,notificationObserver=%s", key, data, notificationObserver);

                    notificationObserver.onNotify(key, data);
                }
            }

        }
    }
}
