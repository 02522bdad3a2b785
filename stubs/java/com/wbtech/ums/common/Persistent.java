// Stand-in for the Cobub Razor UMS SDK (not served): keeps the analytics host in the app's preferences.
package com.wbtech.ums.common;

import android.content.Context;

public class Persistent {
    private static final String PREFS = "ums_persistent";

    public static void setHost(Context context, String host) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("host", host).apply();
    }

    public static String getHost(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("host", "");
    }
}
