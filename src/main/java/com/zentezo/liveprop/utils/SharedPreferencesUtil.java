/*
 * Persists two performance-id strings for the live prop feature in a private SharedPreferences
 * file whose name is the platform preferences name with "liveprop" appended. Each setter writes
 * with apply, which commits asynchronously. Each getter returns an empty string when nothing has
 * been stored under its key.
 */
package com.zentezo.liveprop.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

public class SharedPreferencesUtil {
    private static final String LIVE_ZIP_PACKAGE_PERFORMANCEID="live_zip_package_performanceid";
    private static final String LIVE_PROP_GROUPS_PERFORMANCEID="live_prop_groups_performanceid";

    /**
     * The preferences instance is looked up on every call rather than cached in a field.
     */
    private static SharedPreferences getSharedPreferences(){
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName()+"liveprop",  Context.MODE_PRIVATE);
    }

    public static void setLiveZipPackagePerformanceid(String live_zip_package_performanceid){
        getSharedPreferences().edit().putString(LIVE_ZIP_PACKAGE_PERFORMANCEID,live_zip_package_performanceid).apply();
    }

    /**
     * Returns "" instead of null when the key was never written or was removed.
     */
    public static String getLiveZipPackagePerformanceid(){
        String defValue = "";
        return getSharedPreferences().getString(LIVE_ZIP_PACKAGE_PERFORMANCEID,defValue);
    }

    public static void setLivePropGroupsPerformanceid(String live_prop_groups_performanceid){
        getSharedPreferences().edit().putString(LIVE_PROP_GROUPS_PERFORMANCEID,live_prop_groups_performanceid).apply();
    }

    public static String getLivePropGroupsPerformanceid(){
        String defValue = "";
        return getSharedPreferences().getString(LIVE_PROP_GROUPS_PERFORMANCEID,defValue);
    }
}
