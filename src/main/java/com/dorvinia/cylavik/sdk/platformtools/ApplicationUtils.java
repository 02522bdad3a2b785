package com.dorvinia.cylavik.sdk.platformtools;

import android.os.Handler;
import android.os.Looper;

/**
 * App-wide switches and the main-thread handler.
 */
public class ApplicationUtils {
    public static boolean IS_DEBUG = false;
    public static final Handler mMainHandler = new Handler(Looper.getMainLooper());
}
