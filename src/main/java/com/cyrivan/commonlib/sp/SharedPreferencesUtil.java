package com.cyrivan.commonlib.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One preferences file, opened once by the Application with {@link #getInstance}, then read and
 * written through the static getters and setters. A value's type follows the default given to
 * {@link #getData}; other objects and lists are stored as Gson JSON.
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;
    private static SharedPreferences preferences;
    private static final Gson GSON = new Gson();

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance(Context context, String fileName) {
        preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (instance == null) instance = new SharedPreferencesUtil();
        return instance;
    }

    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof String) editor.putString(key, (String) value);
        else editor.putString(key, GSON.toJson(value));
        editor.apply();
    }

    /** The stored value of the default's type, or the default. */
    public static Object getData(String key, Object defValue) {
        if (defValue instanceof Integer) return preferences.getInt(key, (Integer) defValue);
        if (defValue instanceof Boolean) return preferences.getBoolean(key, (Boolean) defValue);
        if (defValue instanceof Long) return preferences.getLong(key, (Long) defValue);
        if (defValue instanceof Float) return preferences.getFloat(key, (Float) defValue);
        return preferences.getString(key, defValue == null ? null : String.valueOf(defValue));
    }

    public static <T> void putListData(String key, List<T> list) {
        preferences.edit().putString(key, GSON.toJson(list)).apply();
    }

    /** The stored list (empty when none), its items read as the given class. */
    public static <T> List<T> getListData(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = preferences.getString(key, null);
        if (json == null) return list;
        for (JsonElement item : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(GSON.fromJson(item, cls));
        }
        return list;
    }
}
