/*
 * One eager singleton that maps each folder name to a subfolder of the app's cache directory,
 * creating it on demand.
 */
package com.zentezo.livebase.task;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.io.File;

/**
 * The SDK's cache folders (temp files, images, splash media) under the app's cache dir.
 */
public class FileModel {

    private static final FileModel INSTANCE = new FileModel();

    public static FileModel getInstance() {
        return INSTANCE;
    }

    private String dir(String name) {
        // Every call checks again, so a folder removed by cache clearing is recreated on the next
        // request.
        File dir = new File(ApplicationContext.getContext().getCacheDir(), "lzlive/" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly, e.g. getImagePath() +
        // "a.png".
        return dir.getAbsolutePath() + File.separator;
    }

    public String getTempPath() {
        return dir("temp");
    }

    public String getImagePath() {
        return dir("image");
    }

    public String getAdMediaSplashPath() {
        return dir("splash");
    }
}
