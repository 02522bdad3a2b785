/*
 * Returns the current process name from ApplicationContext, first initializing it with the given
 * context if none was set yet; a null context skips that step.
 */
package com.dorvinia.cylavik.sdk.platformtools.utils;

import android.content.Context;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

/**
 * The name of the current process.
 */
public class ProcessUtil {
    public static String getCurrProcessName(Context context) {
        if (ApplicationContext.getContext() == null && context != null) {
            ApplicationContext.init(context);
        }
        return ApplicationContext.getCurProcessName();
    }
}
