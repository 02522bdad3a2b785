package com.dorvinia.cylavik.sdk.platformtools;

/**
 * Loads a native library; tells whether it is there.
 */
public class LoadLibrary {
    public static boolean load(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            Ln.e("load library %s failed: %s", name, t);
            return false;
        }
    }
}
