/*
 * Pixel sizes from the display metrics of the given Context, or of the application Context when
 * null is passed.
 */
package com.dorvinia.cylavik.sdk.platformtools.ui;

import android.content.Context;
import android.util.DisplayMetrics;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

/**
 * Sizes on screen: dp to px, the display's width and height.
 */
public class ViewUtils {
    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the application Context.
        Context c = context != null ? context : ApplicationContext.getContext();
        return c.getResources().getDisplayMetrics();
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 2.625 gives 7.875
        // + 0.5 = 8.375, which becomes 8.
        return (int) (dip * metrics(context).density + 0.5f);
    }

    public static int dipToPx(float dip) {
        return dipToPx(null, dip);
    }

    public static int getDisplayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return metrics(context).heightPixels;
    }
}
