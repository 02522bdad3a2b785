package com.dorvinia.cylavik.sdk.platformtools;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage volumes of the device.
 */
public class EnvironmentUtils {
    /**
     * The roots of the external storage volumes (null when there is none).
     */
    public static File[] getExternalStorageList(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return null;
        }
        List<File> roots = new ArrayList<>();
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int i = path.indexOf("/Android/data/");
            roots.add(i > 0 ? new File(path.substring(0, i)) : dir);
        }
        return roots.isEmpty() ? null : roots.toArray(new File[0]);
    }
}
