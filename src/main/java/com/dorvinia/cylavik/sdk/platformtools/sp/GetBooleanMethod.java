package com.dorvinia.cylavik.sdk.platformtools.sp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dorvinia.cylavik.sdk.platformtools.utils.MmkvSharedPreferences;

/**
 * Serves getBoolean for other processes: the stored value under VALUE, left out when the key is absent
 * so the caller's default applies.
 */
class GetBooleanMethod implements SharedPreferencesProvider.MethodInvoke {

    static final String tag = "getBoolean";

    @Override
    public Bundle invoke(String name, Bundle preValue) {
        String key = preValue.getString(SharedPreferencesProvider.KEY);
        SharedPreferences sharedPreferences = MmkvSharedPreferences.getSharedPreferences(name, Activity.MODE_PRIVATE);
        Bundle result = new Bundle();
        if (sharedPreferences.contains(key)) {
            result.putBoolean(SharedPreferencesProvider.VALUE, sharedPreferences.getBoolean(key, false));
        }
        return result;
    }
}
