package com.dorvinia.cylavik.sdk.platformtools;

import android.content.Context;
import android.os.Environment;

/**
 * Where the platform keeps its files: ROOT_APP_PATH under external storage, CORE_PATH for its
 * core files (in the app's files dir once the context is known).
 */
public class CylaVikExternalPath {
    public static final String ROOT_APP_PATH = "/CylaVik";
    public static final String CORE_PATH;

    static {
        Context context = ApplicationContext.getContext();
        String base = context != null ? context.getFilesDir().getAbsolutePath()
                : Environment.getExternalStorageDirectory().getPath() + ROOT_APP_PATH;
        CORE_PATH = base + "/core/";
    }
}
