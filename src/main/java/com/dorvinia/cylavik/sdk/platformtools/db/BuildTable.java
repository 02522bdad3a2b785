package com.dorvinia.cylavik.sdk.platformtools.db;

/**
 * One table of the platform database: how to create it and how to bring it to a new version.
 */
public interface BuildTable {
    String getName();

    String[] onCreate();

    void onUpdate(SqliteDB db, int oldVersion, int newVersion);
}
