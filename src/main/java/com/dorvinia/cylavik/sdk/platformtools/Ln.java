/*
 * Logs to Logcat under the tag "CylaVik". Each level has a message form with String.format
 * arguments, and d, i, w and e also have forms taking a Throwable.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.util.Log;

/**
 * The platform's plain logger: printf-style messages to Logcat under one tag.
 */
public class Ln {
    private static final String TAG = "CylaVik";

    private static String format(Object msg, Object... args) {
        String s = String.valueOf(msg);
        // With no arguments the message is used as is, so a literal % needs no escaping; a format
        // that fails keeps the raw text, e.g. ("%d", "x") logs "%d".
        if (args != null && args.length > 0) {
            try {
                s = String.format(s, args);
            } catch (Exception ignored) {
            }
        }
        return s;
    }

    public static void v(Object msg, Object... args) {
        Log.v(TAG, format(msg, args));
    }

    public static void d(Object msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void d(Throwable t) {
        Log.d(TAG, "", t);
    }

    public static void d(Throwable t, Object msg, Object... args) {
        Log.d(TAG, format(msg, args), t);
    }

    public static void i(Object msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void i(Throwable t) {
        Log.i(TAG, "", t);
    }

    public static void i(Throwable t, Object msg, Object... args) {
        Log.i(TAG, format(msg, args), t);
    }

    public static void w(Object msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void w(Throwable t) {
        // Uses Log.w's throwable-only form, with no message.
        Log.w(TAG, t);
    }

    public static void w(Throwable t, Object msg, Object... args) {
        Log.w(TAG, format(msg, args), t);
    }

    public static void e(Object msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void e(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void e(Throwable t, Object msg, Object... args) {
        Log.e(TAG, format(msg, args), t);
    }
}
