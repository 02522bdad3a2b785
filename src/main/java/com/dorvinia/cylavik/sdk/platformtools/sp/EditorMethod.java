/*
 * Applies, on the provider side, a batch of edits sent by
 * ProcessSharedPreferences.ProviderEditor.commit. invoke opens the named preferences through
 * MmkvSharedPreferences and replays each edit bundle onto a single editor in the order received.
 * It then commits once and returns the commit result under RESULT in a new bundle. The METHOD_
 * codes here must match those the client editor writes into each bundle.
 */
package com.dorvinia.cylavik.sdk.platformtools.sp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dorvinia.cylavik.sdk.platformtools.utils.MmkvSharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class EditorMethod implements SharedPreferencesProvider.MethodInvoke {

    /**
     * Key under which SharedPreferencesProvider registers this handler; ProviderEditor.commit
     * sends the same value as the call method name.
     */
    static final String tag = "editor";

    /**
     * Codes carried under EDITOR_METHOD in each edit bundle; they must stay distinct and identical
     * on the client side.
     */
    static final int METHOD_putString = 1;
    static final int METHOD_putStringSet = 2;
    static final int METHOD_putInt = 3;
    static final int METHOD_putLong = 4;
    static final int METHOD_putFloat = 5;
    static final int METHOD_putBoolean = 6;
    static final int METHOD_remove = 7;
    static final int METHOD_clear = 8;

    @Override
    public Bundle invoke(String name, Bundle preValue) {

        SharedPreferences sharedPreferences = MmkvSharedPreferences.getSharedPreferences(name, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // With no list, the call reports RESULT false and stores nothing.
        List<Bundle> list = preValue.getParcelableArrayList(SharedPreferencesProvider.EDITOR_BUNDLES);
        if (list == null) {
            preValue = new Bundle();
            preValue.putBoolean(SharedPreferencesProvider.RESULT, false);
            return preValue;
        }

        // Edits are only staged here; nothing is written until the single commit below, so the
        // whole batch succeeds or fails together.
        for (Bundle bundle : list) {
            editor(editor, bundle);
        }

        preValue = new Bundle();
        // Returned under RESULT so that ProviderEditor.commit can hand the success flag back to
        // its caller.
        preValue.putBoolean(SharedPreferencesProvider.RESULT, editor.commit());

        return preValue;
    }

    /**
     * An unknown or missing code (getInt then yields 0) matches no case and is ignored. For
     * primitive puts, a missing VALUE becomes 0, 0L, 0f or false through the Bundle getters'
     * defaults.
     */
    private void editor(SharedPreferences.Editor editor, Bundle preValue) {

        int method = preValue.getInt(SharedPreferencesProvider.EDITOR_METHOD);
        String key = preValue.getString(SharedPreferencesProvider.KEY);
        switch (method) {
            case METHOD_putString:
                editor.putString(key, preValue.getString(SharedPreferencesProvider.VALUE));
                break;
            case METHOD_putStringSet:
                // The set crosses the process boundary as an ArrayList, so it is rebuilt as a
                // HashSet here; a null list stays null.
                ArrayList<String> set = preValue.getStringArrayList(SharedPreferencesProvider.VALUE);
                editor.putStringSet(key, set == null ? null : new HashSet<>(set));
                break;
            case METHOD_putInt:
                editor.putInt(key, preValue.getInt(SharedPreferencesProvider.VALUE));
                break;
            case METHOD_putLong:
                editor.putLong(key, preValue.getLong(SharedPreferencesProvider.VALUE));
                break;
            case METHOD_putFloat:
                editor.putFloat(key, preValue.getFloat(SharedPreferencesProvider.VALUE));
                break;
            case METHOD_putBoolean:
                editor.putBoolean(key, preValue.getBoolean(SharedPreferencesProvider.VALUE));
                break;
            case METHOD_remove:
                editor.remove(key);
                break;
            case METHOD_clear:
                editor.clear();
                break;
            default:
                break;
        }
    }
}
