/*
 * Names the server environments and persists the selected one by its enum name in the
 * application's private shared preferences under HOST_SERVER.
 */
package com.zentezo.livebase.network;

import android.content.Context;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

public enum ServerEnv {

    /**
     * 开发环境
     */
    DEV,
    /**
     * 容器1
     */
    DOCKER1,
    /**
     * 容器2
     */
    DOCKER2,
    /**
     * 容器3
     */
    DOCKER3,
    /**
     * 容器4
     */
    DOCKER4,
    /**
     * 容器5
     */
    DOCKER5,
    /**
     * 容器8
     */
    DOCKER8,
    /**
     * 线下
     */
    TESTING,
    /**
     * 预发布
     */
    PREALPHA,
    /**
     * 线上
     */
    PROD,

    /**
     * 自定义
     */
    CUSTOM,

    /**
     * 容器
     */
    DOCKER;

    static final String SERVER_CONF_NAME = "HOST_SERVER";

    public static String getServer() {
        // Returns the stored name as a raw string, or "PROD" when nothing has been saved.
        return ApplicationContext.getSharedPreferences(Context.MODE_PRIVATE)
                .getString(SERVER_CONF_NAME, ServerEnv.PROD.name());
    }

    public static void setServer(String server) {
        // commit() writes synchronously, so a following getServer sees the new value.
        ApplicationContext.getSharedPreferences(Context.MODE_PRIVATE).edit().putString(SERVER_CONF_NAME, server).commit();

    }
}
