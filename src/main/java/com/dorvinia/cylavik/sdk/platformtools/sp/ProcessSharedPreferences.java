/*
 * Implements SharedPreferences by forwarding each read, and each batch of edits, through
 * ContentResolver.call to SharedPreferencesProvider, where the storage access happens. Reads send
 * a KEY bundle, with DEF_VALUE for some types, under a method name the provider maps to a handler.
 * They fall back to the caller's default when the call returns null or carries no value. Writes
 * are queued in ProviderEditor as one bundle per operation and sent together on commit, where
 * EditorMethod replays them.
 */
package com.dorvinia.cylavik.sdk.platformtools.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProcessSharedPreferences implements SharedPreferences {

    private Context context;
    /**
     * Preferences name, passed as the arg of every call; the provider's handlers use it to open
     * the store.
     */
    private String name;

    public ProcessSharedPreferences(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        // Bundle.getString(key, default) also yields defValue when VALUE is absent or null, so
        // both a failed call and a missing value end in the caller's default.
        Bundle bundle = context.getContentResolver().call(SharedPreferencesProvider.AUTHORITY_URI, "getString", name, getValueBundle(key, defValue));
        if (bundle != null) {
            return bundle.getString(SharedPreferencesProvider.VALUE, defValue);
        }
        return defValue;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        // No default is sent for sets; the default is applied here when the reply has no list.
        Bundle bundle = new Bundle();
        bundle.putString(SharedPreferencesProvider.KEY, key);
        bundle = context.getContentResolver().call(SharedPreferencesProvider.AUTHORITY_URI, "getStringSet", name, bundle);
        // Bundle has no string-set type, so the provider replies with an ArrayList, which is
        // copied into a HashSet for the caller.
        ArrayList<String> set = bundle == null ? null : bundle.getStringArrayList(SharedPreferencesProvider.VALUE);
        return set != null ? new HashSet<>(set) : defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        // Routed by the name "getInt", which the provider looks up in its handler map; an
        // unregistered name yields a null reply and thus defValue.
        Bundle bundle = context.getContentResolver().call(SharedPreferencesProvider.AUTHORITY_URI, "getInt", name, getValueBundle(key, defValue));
        if (bundle != null) {
            return bundle.getInt(SharedPreferencesProvider.VALUE, defValue);
        }
        return defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        Bundle bundle = context.getContentResolver().call(SharedPreferencesProvider.AUTHORITY_URI, "getLong", name, getValueBundle(key, defValue));
        if (bundle != null) {
            return bundle.getLong(SharedPreferencesProvider.VALUE, defValue);
        }
        return defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        // getValueBundle has no Float branch, so no DEF_VALUE is sent for floats and the default
        // is applied only here, on the client side.
        Bundle bundle = context.getContentResolver().call(SharedPreferencesProvider.AUTHORITY_URI, "getFloat", name, getValueBundle(key, defValue));
        if (bundle != null) {
            return bundle.getFloat(SharedPreferencesProvider.VALUE, defValue);
        }
        return defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Bundle bundle = context.getContentResolver().call(SharedPreferencesProvider.AUTHORITY_URI, "getBoolean", name, getValueBundle(key, defValue));
        if (bundle != null) {
            return bundle.getBoolean(SharedPreferencesProvider.VALUE, defValue);
        }
        return defValue;
    }

    @Override
    public boolean contains(String key) {
        Bundle bundle = new Bundle();
        bundle.putString(SharedPreferencesProvider.KEY, key);
        bundle = context.getContentResolver().call(SharedPreferencesProvider.AUTHORITY_URI, "contains", name, bundle);
        // False both when the key is absent and when the call itself returns null.
        return bundle != null && bundle.getBoolean(SharedPreferencesProvider.VALUE, false);
    }

    @Override
    public ProviderEditor edit() {
        // Each call returns a new editor with its own empty queue, so separate editors never share
        // pending edits.
        return new ProviderEditor();
    }

    /**
     * Only String, Integer, Long and Boolean defaults are written. Any other type, and a null
     * String, leave DEF_VALUE out, so the request carries only KEY. Primitive defaults arrive here
     * boxed through autoboxing.
     */
    private Bundle getValueBundle(String key, Serializable defValue) {
        Bundle bundle = new Bundle();
        bundle.putString(SharedPreferencesProvider.KEY, key);
        if (defValue instanceof String) {
            bundle.putString(SharedPreferencesProvider.DEF_VALUE, (String) defValue);
        } else if (defValue instanceof Integer) {
            bundle.putInt(SharedPreferencesProvider.DEF_VALUE, (Integer) defValue);
        } else if (defValue instanceof Long) {
            bundle.putLong(SharedPreferencesProvider.DEF_VALUE, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            bundle.putBoolean(SharedPreferencesProvider.DEF_VALUE, (Boolean) defValue);
        }
        return bundle;
    }

    @Override
    public Map<String, ?> getAll() {
        return null;
    }

    @Deprecated
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public class ProviderEditor implements Editor {

        /**
         * Pending operations in call order; each bundle holds EDITOR_METHOD, usually KEY, and for
         * puts usually VALUE.
         */
        ArrayList<Bundle> bundles = new ArrayList<>();

        @Override
        public ProviderEditor putString(String key, @Nullable String value) {
            bundles.add(getMethodBundle(EditorMethod.METHOD_putString, key, value));
            return this;
        }


        @Override
        public ProviderEditor putStringSet(String key, @Nullable Set<String> values) {
            // The set is sent as an ArrayList because Bundle stores string lists, not sets. A null
            // set is sent with no VALUE, and EditorMethod then stores a null set.
            bundles.add(getMethodBundle(EditorMethod.METHOD_putStringSet, key, values == null ? null : new ArrayList<>(values)));
            return this;
        }

        @Override
        public ProviderEditor putInt(String key, int value) {
            bundles.add(getMethodBundle(EditorMethod.METHOD_putInt, key, value));
            return this;
        }

        @Override
        public ProviderEditor putLong(String key, long value) {
            bundles.add(getMethodBundle(EditorMethod.METHOD_putLong, key, value));
            return this;
        }

        @Override
        public ProviderEditor putFloat(String key, float value) {
            bundles.add(getMethodBundle(EditorMethod.METHOD_putFloat, key, value));
            return this;
        }

        @Override
        public ProviderEditor putBoolean(String key, boolean value) {
            bundles.add(getMethodBundle(EditorMethod.METHOD_putBoolean, key, value));
            return this;
        }

        @Override
        public ProviderEditor remove(String key) {
            // No VALUE is sent for a remove; only the key matters.
            bundles.add(getMethodBundle(EditorMethod.METHOD_remove, key, null));
            return this;
        }

        @Nullable
        @Override
        public ProviderEditor clear() {
            // Built directly instead of through getMethodBundle because a clear carries no key.
            Bundle bundle = new Bundle();
            bundle.putInt(SharedPreferencesProvider.EDITOR_METHOD, EditorMethod.METHOD_clear);
            bundles.add(bundle);
            return this;
        }

        @Override
        public boolean commit() {
            Bundle bundle = new Bundle();
            // All queued edits travel in one call under EDITOR_BUNDLES, named EditorMethod.tag, so
            // the provider applies them with a single commit. The result is false when the call
            // returns null or RESULT is missing.
            bundle.putParcelableArrayList(SharedPreferencesProvider.EDITOR_BUNDLES, bundles);
            bundle = context.getContentResolver().call(SharedPreferencesProvider.AUTHORITY_URI, EditorMethod.tag, name, bundle);
            return bundle != null && bundle.getBoolean(SharedPreferencesProvider.RESULT);
        }

        @Deprecated
        @Override
        public void apply() throws UnsupportedOperationException {
            throw new UnsupportedOperationException();
        }

        /**
         * The value arrives boxed, and its runtime type picks the Bundle setter. A null value, or
         * a type not listed, stores no VALUE; for putString(key, null) EditorMethod then reads a
         * null string.
         */
        private Bundle getMethodBundle(int method, String key, Object value) {
            Bundle bundle = new Bundle();
            bundle.putInt(SharedPreferencesProvider.EDITOR_METHOD, method);
            bundle.putString(SharedPreferencesProvider.KEY, key);
            if (value instanceof String) {
                bundle.putString(SharedPreferencesProvider.VALUE, (String) value);
            } else if (value instanceof ArrayList) {
                // Only putStringSet passes an ArrayList here, and it builds that list from a
                // Set<String>, so the unchecked cast matches.
                bundle.putStringArrayList(SharedPreferencesProvider.VALUE, (ArrayList<String>) value);
            } else if (value instanceof Integer) {
                bundle.putInt(SharedPreferencesProvider.VALUE, (Integer) value);
            } else if (value instanceof Float) {
                bundle.putFloat(SharedPreferencesProvider.VALUE, (Float) value);
            } else if (value instanceof Long) {
                bundle.putLong(SharedPreferencesProvider.VALUE, (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(SharedPreferencesProvider.VALUE, (Boolean) value);
            }
            return bundle;

        }

    }
}
