/*
 * Reads and writes String and boolean values in one private SharedPreferences file, named after
 * the application's preferences name plus "_live". The instance is held through a SoftReference,
 * so it is rebuilt on demand if the reference is cleared.
 */
package com.zentezo.livebase.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.lang.ref.SoftReference;

/**
 * sp 操作
 */

public class SharePreferencesUtil {
    private static SoftReference<SharedPreferences> mReference;
    private static final String LIVE_LOCATION_DATA = "live_location_data";
    /**
     * The language is appended once, when the class loads, so the key does not follow a later
     * language change.
     */
    public static final String LANGUAGE_PACK_PERFORMANCE_ID = "language_pack_performance_id" + LanguageUtils.getLang();

    /**
     * It returns the cached instance while the soft reference still holds it. Otherwise it fetches
     * the file in private mode and caches it again.
     */
    private static SharedPreferences getSharedPreferences() {
        if (mReference != null && mReference.get() != null) {
            return mReference.get();
        }
        SharedPreferences sharedPreferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName() + "_live",
                Context.MODE_PRIVATE);
        mReference = new SoftReference<>(sharedPreferences);
        return sharedPreferences;
    }

    private static SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    public static String get(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    /**
     * sp 保存String
     *
     * @param key
     * @param value
     */
    public static void put(String key, String value) {
        // apply() makes the value readable right away from memory, but writes it to disk in the
        // background with no result returned.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static boolean get(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    /**
     * sp 保存boolean
     *
     * @param key
     * @param value
     */
    public static void put(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }
}
