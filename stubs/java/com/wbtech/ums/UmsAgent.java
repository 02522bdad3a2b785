// Stand-in for the Cobub Razor UMS SDK (not served): analytics are not rebuilt. The agent keeps its
// settings (base URL, debug flag, app/channel/product ids, bound user) and sends nothing.
package com.wbtech.ums;

import android.content.Context;

import com.wbtech.ums.objects.LifecycleModel;

import java.util.List;

public class UmsAgent {
    private static String baseUrl;
    private static boolean debug;
    private static String appId;
    private static String channelId;
    private static String productId;
    private static String userIdentifier;

    public static synchronized void setBaseURL(Context context, String url, boolean isDebug) {
        baseUrl = url;
        debug = isDebug;
    }

    public static synchronized void initUmsAgent(String app, String channel, String product) {
        appId = app;
        channelId = channel;
        productId = product;
    }

    public static synchronized void bindUserIdentifier(Context context, String identifier) {
        userIdentifier = identifier;
    }

    public static void onResume(Context context) {
        onResume(context, new LifecycleModel(context.getClass().getName(), System.currentTimeMillis()));
    }

    public static void onPause(Context context) {
        onPause(context, new LifecycleModel(context.getClass().getName(), System.currentTimeMillis()));
    }

    static void onResume(Context context, LifecycleModel model) {
    }

    static void onPause(Context context, LifecycleModel model) {
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, 1, 0);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, 1, 0);
    }

    public static void onEvent(Context context, String eventId, String label, int acc, int policyMode) {
    }

    static void onCheckAppsEvent(Context context, int keyVersion, String key, List<String> list, int size, String eventId) {
    }

    static void postClientData(Context context, String smid) {
    }

    static void postCacheDataToServer(Context context) {
    }
}
