/*
 * Answers a contains request from another process by checking the named MMKV-backed preferences
 * for the key carried in the request bundle.
 */
package com.dorvinia.cylavik.sdk.platformtools.sp;

import android.app.Activity;
import android.os.Bundle;

import com.dorvinia.cylavik.sdk.platformtools.utils.MmkvSharedPreferences;

/**
 * Serves contains for other processes: whether the key is stored, under VALUE.
 */
class ContainsMethod implements SharedPreferencesProvider.MethodInvoke {

    static final String tag = "contains";

    @Override
    public Bundle invoke(String name, Bundle preValue) {
        // Null when the request bundle has no KEY entry.
        String key = preValue.getString(SharedPreferencesProvider.KEY);
        Bundle result = new Bundle();
        // Always set, to true or false, unlike the get methods, which leave VALUE out for an
        // absent key.
        result.putBoolean(SharedPreferencesProvider.VALUE,
                MmkvSharedPreferences.getSharedPreferences(name, Activity.MODE_PRIVATE).contains(key));
        return result;
    }
}
