/*
 * Database calls the content provider makes on a table or raw SQL, with where clauses and
 * selection arguments. The three query overloads differ only in which of groupBy, having and
 * orderBy they accept.
 */
package com.dorvinia.cylavik.sdk.platformtools.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The database operations the platform's content provider serves.
 */
public interface ContentProviderDB {
    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    int delete(String table, String whereClause, String[] whereArgs);

    long insert(String table, String nullColumnHack, ContentValues values);

    Cursor rawQuery(String sql, String[] selectionArgs);

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy);

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having);

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);

    long replace(String table, String nullColumnHack, ContentValues initialValues);

    boolean execSQL(String sql);
}
