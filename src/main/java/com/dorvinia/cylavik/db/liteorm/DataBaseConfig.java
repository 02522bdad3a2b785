package com.dorvinia.cylavik.db.liteorm;

import android.content.Context;

/**
 * Which database LiteOrm opens: the app context, the file name and the version.
 */
public class DataBaseConfig {
    public static final String DEFAULT_DB_NAME = "liteorm.db";

    public Context context;
    public String dbName = DEFAULT_DB_NAME;
    public int dbVersion = 1;

    public DataBaseConfig(Context context) {
        this(context, DEFAULT_DB_NAME);
    }

    public DataBaseConfig(Context context, String dbName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (dbName != null) {
            this.dbName = dbName;
        }
    }
}
