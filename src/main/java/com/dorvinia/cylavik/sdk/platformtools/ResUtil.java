/*
 * Resource lookups through a context that setApplicationContext can supply; until one is set,
 * ApplicationContext.getContext() is used instead.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ResUtil {
    private static Context mContext = null;

    public static void setApplicationContext(Context ctx) {
        mContext = ctx;
    }

    private static Context getContext() {
        if (mContext == null) {
            return ApplicationContext.getContext();
        }
        return mContext;
    }

    public static Drawable getDrawable(int resId) {
        // Id 0 is never a valid resource id, so it returns null without attempting a lookup.
        if (resId == 0) {
            return null;
        }
        return ContextCompat.getDrawable(getContext(),resId);
    }

    public static int getColor(int resId) {
        if (resId == 0) {
            // An id of 0 falls back to the transparent colour resource instead of failing the
            // lookup.
            resId = R.color.transparent;
        }
        return ContextCompat.getColor(getContext(),resId);
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text such as "  " also counts as empty.
        return str == null || "".equals(str.trim());
    }

    /**
     * @param formatArgs The format arguments that will be used for substitution.
     */
    public static String getString(int resId, Object... formatArgs) {
        // An unknown id makes Resources throw NotFoundException; it is not caught here.
        return getContext().getString(resId, formatArgs);
    }
}
