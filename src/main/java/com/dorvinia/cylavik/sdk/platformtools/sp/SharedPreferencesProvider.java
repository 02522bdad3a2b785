/*
 * A ContentProvider that serves preferences only through call(). Each method name is looked up in
 * a handler table filled in onCreate. The matching handler receives the preferences name and the
 * request bundle, and its reply bundle goes back to the caller. The constants are the bundle keys
 * and the URI shared with ProcessSharedPreferences and the handlers, so a change on one side must
 * be mirrored on the other. The table-based CRUD methods return only 0 or null.
 */
package com.dorvinia.cylavik.sdk.platformtools.sp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.util.Map;

public class SharedPreferencesProvider extends ContentProvider {

    /**
     * name is the preferences name from the call's arg and preValue is the request bundle; the
     * returned bundle is what ContentResolver.call hands back.
     */
    interface MethodInvoke {
        Bundle invoke(String name, Bundle preValue);
    }

    /**
     * Filled in onCreate and only read afterwards; keys are the handlers' tag strings.
     */
    private Map<String, MethodInvoke> methods = new ArrayMap<>();

    /**
     * Built from the application package name; it must match the authority under which this
     * provider is registered, or ContentResolver.call cannot reach it.
     */
    static final Uri AUTHORITY_URI = Uri.parse("content://" + ApplicationContext.getPackageName() + ".com.cylavik.sp");

    static final String EDITOR_BUNDLES = "editor_bundles";
    static final String RESULT = "result";
    static final String VALUE = "value";
    static final String KEY = "key";
    static final String DEF_VALUE = "defValue";

    static final String EDITOR_METHOD = "editor_method";

    /**
     * ContentProvider.onCreate runs before any call is served, so the table is complete by the
     * time requests arrive. Two handlers with the same tag would leave only the later one in the
     * map.
     */
    @Override
    public boolean onCreate() {
        methods.put(GetStringMethod.tag, new GetStringMethod());
        methods.put(GetIntMethod.tag, new GetIntMethod());
        methods.put(GetLongMethod.tag, new GetLongMethod());
        methods.put(GetFloatMethod.tag, new GetFloatMethod());
        methods.put(GetBooleanMethod.tag, new GetBooleanMethod());
        methods.put(ContainsMethod.tag, new ContainsMethod());
        methods.put(GetStringSetMethod.tag, new GetStringSetMethod());
        methods.put(EditorMethod.tag, new EditorMethod());
        return true;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String name, @Nullable Bundle preValue) {
        // An unknown method name falls through to ContentProvider.call, which returns null by
        // default. Client reads then fall back to their defaults and commit returns false.
        MethodInvoke methodInvoke = methods.get(method);
        if (methodInvoke != null) {
            return methodInvoke.invoke(name, preValue);
        } else {
            return super.call(method, name, preValue);
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
