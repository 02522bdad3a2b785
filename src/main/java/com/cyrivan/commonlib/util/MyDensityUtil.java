package com.cyrivan.commonlib.util;

import android.content.Context;

/**
 * Screen measures.
 */
public class MyDensityUtil {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
