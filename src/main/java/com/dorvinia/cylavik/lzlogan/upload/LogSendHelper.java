/*
 * Static upload checks and file collectors. As written, each check returns false and both
 * collectFileNeedUpload overloads return null without reading their arguments, so callers must
 * handle a null array.
 */
package com.dorvinia.cylavik.lzlogan.upload;

public class LogSendHelper {
    public static boolean checkDueUploadBefore() {
        return false;
    }

    public static String[] collectFileNeedUpload(long startTime, long endTime) {
        return null;
    }

    public static String[] collectFileNeedUpload(long delay) {
        return null;
    }

    public static boolean checkNetworkAvailable() {
        return false;
    }
    public static boolean checkIsNeedUpload(long startTime, long endTime,
                                             String seperator, boolean toBeCompressed) {
        return false;
    }
}
