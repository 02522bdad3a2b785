// Stand-in for the JPush Android SDK (not served): push is not rebuilt. It keeps the init state, the
// alias set for this device and the local notifications queued (one per notification id; a new one
// with the same id replaces the old), and posts nothing to an outside host.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;
    private static final Map<Long, JPushLocalNotification> localNotifications = new LinkedHashMap<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static synchronized void addLocalNotification(Context context, JPushLocalNotification notification) {
        localNotifications.put(notification.getNotificationId(), notification);
    }

    public static synchronized Collection<JPushLocalNotification> getLocalNotifications() {
        return new java.util.ArrayList<>(localNotifications.values());
    }
}
