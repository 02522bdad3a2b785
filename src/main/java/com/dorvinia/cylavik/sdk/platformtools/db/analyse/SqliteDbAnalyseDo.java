package com.dorvinia.cylavik.sdk.platformtools.db.analyse;

import android.database.Cursor;

/**
 * Watches database use: transactions begun and ended, cursors opened and closed.
 */
public interface SqliteDbAnalyseDo {
    void startTransactionCount(Class mClass, String op);

    void endTransactionCount(Class mClass, String op);

    void getNewCursor(String tableOrSql, Cursor cursor);

    void closeCursor();
}
