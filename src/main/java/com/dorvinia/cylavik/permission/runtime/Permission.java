/*
 * Groups of runtime permissions asked for together, as String arrays ready to pass to
 * permission(..): storage read and write, and phone state.
 */
package com.dorvinia.cylavik.permission.runtime;

import android.Manifest;

/**
 * Runtime permissions asked for together.
 */
public final class Permission {
    public static final class Group {
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] PHONE = new String[]{Manifest.permission.READ_PHONE_STATE};
    }
}
