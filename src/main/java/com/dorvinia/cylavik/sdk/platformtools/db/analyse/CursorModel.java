package com.dorvinia.cylavik.sdk.platformtools.db.analyse;

import android.database.Cursor;

/**
 * An open cursor and the table or SQL it came from.
 */
public class CursorModel {
    public Cursor mCursor;
    public String mTableOrSql;

    public CursorModel(Cursor cursor, String tableOrSql) {
        this.mCursor = cursor;
        this.mTableOrSql = tableOrSql;
    }
}
