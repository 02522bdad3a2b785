/*
 * Serves the provider's "getString" call. It looks up the request's KEY in the named preferences
 * and returns the stored value, or the sent DEF_VALUE when the key is absent, under VALUE in a
 * fresh bundle.
 */
package com.dorvinia.cylavik.sdk.platformtools.sp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dorvinia.cylavik.sdk.platformtools.utils.MmkvSharedPreferences;

class GetStringMethod implements SharedPreferencesProvider.MethodInvoke {

    static final String tag = "getString";

    @Override
    public Bundle invoke(String name, Bundle preValue) {

        String key = preValue.getString(SharedPreferencesProvider.KEY);
        String defValue = preValue.getString(SharedPreferencesProvider.DEF_VALUE);

        SharedPreferences sharedPreferences = MmkvSharedPreferences.getSharedPreferences(name, Activity.MODE_PRIVATE);

        preValue = new Bundle();

        preValue.putString(SharedPreferencesProvider.VALUE, sharedPreferences.getString(key, defValue));

        return preValue;
    }
}
