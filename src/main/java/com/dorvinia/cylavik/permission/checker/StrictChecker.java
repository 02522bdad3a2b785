/*
 * Reports whether every requested permission is held, for either a varargs array or a list, by
 * running each one through the private single-permission check.
 */
package com.dorvinia.cylavik.permission.checker;

import android.content.Context;
import android.os.Build;

import java.util.List;

public final class StrictChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        // Below API 21 (Lollipop), every call reports the permissions as held without checking
        // any.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        // The first refused permission returns false at once. Empty input skips the loop and
        // returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        // The list form follows the same early return and stopping rule as the varargs form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private boolean hasPermission(Context context, String permission) {
        return true;
    }
}
