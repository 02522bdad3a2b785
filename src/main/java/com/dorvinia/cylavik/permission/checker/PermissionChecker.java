/*
 * Contract for testing whether given permissions are held, in varargs and list forms.
 */
package com.dorvinia.cylavik.permission.checker;

import android.content.Context;

import java.util.List;

/**
 * Tells whether permissions are held.
 */
public interface PermissionChecker {
    boolean hasPermission(Context context, String... permissions);

    boolean hasPermission(Context context, List<String> permissions);
}
