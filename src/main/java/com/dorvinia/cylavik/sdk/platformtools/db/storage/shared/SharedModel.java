package com.dorvinia.cylavik.sdk.platformtools.db.storage.shared;

/**
 * One key/value row of the shared storage table.
 */
public class SharedModel {
    public String key;
    public String value;
}
