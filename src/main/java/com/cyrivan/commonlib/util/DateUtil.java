package com.cyrivan.commonlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Re-formats the backend's date strings.
 */
public class DateUtil {

    /** The date src, written in inFormat, rewritten in outFormat; src itself when it doesn't parse. */
    public static String resverDate(String src, String inFormat, String outFormat) {
        if (src == null) return "";
        try {
            return new SimpleDateFormat(outFormat, Locale.getDefault())
                    .format(new SimpleDateFormat(inFormat, Locale.getDefault()).parse(src));
        } catch (ParseException e) {
            return src;
        }
    }

    /** "2019-05-01 12:30:00" gives "2019-05-01". */
    public static String yyyy_MM_dd_HH_mm_ss_To_yyyy_MM_dd(String src) {
        return resverDate(src, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
    }
}
