/*
 * Gives out preference stores by name. The first call tries once to initialize MMKV and remembers
 * the outcome; after that each store opens as a multi-process MMKV instance. The system
 * SharedPreferences of the same name is used when MMKV never started or when that open throws.
 */
package com.dorvinia.cylavik.sdk.platformtools.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.tencent.mmkv.MMKV;

/**
 * Named preference stores, multi-process, kept by MMKV; where MMKV's native library can't load,
 * the system SharedPreferences of the same name.
 */
public class MmkvSharedPreferences {
    /**
     * Null until the first check, then fixed at true or false, so a failed initialize is never
     * retried.
     */
    private static Boolean sMmkvReady;

    private static synchronized boolean mmkvReady() {
        if (sMmkvReady == null) {
            try {
                MMKV.initialize(ApplicationContext.getContext());
                sMmkvReady = true;
            } catch (Throwable t) {
                Ln.w("MMKV unavailable, using SharedPreferences: %s", t);
                sMmkvReady = false;
            }
        }
        return sMmkvReady;
    }

    public static SharedPreferences getSharedPreferences(String name, int mode) {
        if (mmkvReady()) {
            try {
                // The mode argument is ignored here; MMKV stores always open in multi-process
                // mode.
                return MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
            } catch (Throwable t) {
                Ln.w("MMKV open %s failed: %s", name, t);
            }
        }
        // MODE_MULTI_PROCESS is swapped for MODE_PRIVATE; any other mode is passed on as given.
        return ApplicationContext.getContext().getSharedPreferences(name, mode == Context.MODE_MULTI_PROCESS ? Context.MODE_PRIVATE : mode);
    }
}
