package com.dorvinia.cylavik.sdk.platformtools.db.storage;

/**
 * Hears the stored and the current database version when the database opens.
 */
public interface VersionListener {
    void onVersion(int oldVersion, int newVersion);
}
