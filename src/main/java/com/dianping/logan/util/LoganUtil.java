/*
 * Converts between epoch milliseconds and yyyy-MM-dd strings in the default time zone; a string
 * that cannot be parsed yields 0.
 */
package com.dianping.logan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LoganUtil {
    public static boolean loadLibrary(String path, Class clazz) {
        return false;
    }

    public static String getDateStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    public static long getDateLong(String dateStr) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Rounds the current time down to local midnight by formatting it to a date and parsing that
     * back, e.g. 15:30 becomes 00:00 on the same day.
     */
    public static long getCurrentTime() {
        return getDateLong(getDateStr(System.currentTimeMillis()));
    }
}
