/*
 * Builds the storage directories for animation packages under the app's internal files directory:
 * one for downloaded zips and one for unzipped contents. Each getter asks FileUtils to create its
 * directory before returning the path.
 */
package com.zentezo.liveprop.utils;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.FileUtils;

/**
 * 文件
 */
public class FileUtil {

    /**
     * Worked out once when the class loads, so ApplicationContext must already hold a context by
     * then.
     */
    private static final String zipRootPath = ApplicationContext.getContext().getFilesDir().getAbsolutePath() + "/";

    public static String getLiveZipPackageZIPRoot(){
        String path  = zipRootPath + "liveprop/AnimRes/ZIP/";
        // Called on every request, so a directory removed at runtime is recreated before the path
        // is used.
        FileUtils.createDir(path);
        return path;
    }

    public static String getLiveZipPackageUNZIPRoot(){
        String path  = zipRootPath + "liveprop/AnimRes/UNZIP/";
        FileUtils.createDir(path);
        return path;
    }

}
