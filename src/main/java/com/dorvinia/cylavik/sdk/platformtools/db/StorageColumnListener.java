package com.dorvinia.cylavik.sdk.platformtools.db;

/**
 * Hears a change of a stored column.
 */
public interface StorageColumnListener {
    void notify(String value);
}
