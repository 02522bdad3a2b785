/*
 * Reads values from the app's manifest meta-data. Each public getter fetches ApplicationInfo
 * through the application context with the GET_META_DATA flag, then reads the key from its
 * metaData bundle. When that lookup fails, the getter returns the caller's default instead.
 */
package com.cyrivan.commonlib.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;

public class MetaDataUtils {

    /**
     * 获取metadata中的string值
     */
    public static String getMetaString(Context context, String key, String defaultValue) {
        ApplicationInfo info = getApplicationInfo(context);
        // Bundle returns the default when the key is absent, so if RELEASE_TYPE is missing,
        // getMetaString(ctx, RELEASE_TYPE, "x") yields "x".
        if (info != null) return info.metaData.getString(key, defaultValue);
        return defaultValue;
    }

    /**
     * 获取metadata中的int值
     */
    public static int getMetaInt(Context context, String key, int defaultValue) {
        ApplicationInfo info = getApplicationInfo(context);
        if (info != null) return info.metaData.getInt(key, defaultValue);
        return defaultValue;
    }

    /**
     * 获取metadata中的boolean值
     */
    public static boolean getMetaBoolean(Context context, String key, boolean defaultValue) {
        ApplicationInfo info = getApplicationInfo(context);
        if (info != null) return info.metaData.getBoolean(key, defaultValue);
        return defaultValue;
    }

    @Nullable
    private static ApplicationInfo getApplicationInfo(Context context) {
        ApplicationInfo info = null;
        try {
            // Any exception, such as the package name not being found, is printed and swallowed.
            // The result stays null, so each getter falls back to its default.
            info = context.getApplicationContext().getPackageManager().getApplicationInfo(context
                    .getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

}
