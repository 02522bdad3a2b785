package com.dianping.logan.util;

public class LoganUtil {
    public static boolean loadLibrary(String path, Class clazz) {
        return false;
    }

    public static String getDateStr(long time) {
        return null;
    }

    public static long getDateLong(String dateStr) {
        return 0;
    }

    public static long getCurrentTime() {
        return 0;
    }
}
