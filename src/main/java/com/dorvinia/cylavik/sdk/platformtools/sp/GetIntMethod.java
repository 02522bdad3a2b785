package com.dorvinia.cylavik.sdk.platformtools.sp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dorvinia.cylavik.sdk.platformtools.utils.MmkvSharedPreferences;

/**
 * Serves getInt for other processes: the stored value under VALUE, left out when the key is absent
 * so the caller's default applies.
 */
class GetIntMethod implements SharedPreferencesProvider.MethodInvoke {

    static final String tag = "getInt";

    @Override
    public Bundle invoke(String name, Bundle preValue) {
        String key = preValue.getString(SharedPreferencesProvider.KEY);
        SharedPreferences sharedPreferences = MmkvSharedPreferences.getSharedPreferences(name, Activity.MODE_PRIVATE);
        Bundle result = new Bundle();
        if (sharedPreferences.contains(key)) {
            result.putInt(SharedPreferencesProvider.VALUE, sharedPreferences.getInt(key, 0));
        }
        return result;
    }
}
