/*
 * Turns a timestamp into a short relative label for display. ConverToDate parses the string form,
 * and getInterval sorts the elapsed seconds up to now into Chinese phrases, or, for older times,
 * into clock or date text built by getFormatTime.
 */
package com.galrafen.you.plan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static Date ConverToDate(String streTime)  {

        // The pattern puts a colon, not a dot, before the milliseconds; text that fails to parse
        // leaves t as null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date t = null;
        try {
            t = sdf.parse(streTime);
        } catch (ParseException e) {
        }
        return t;
    }

    public static String getInterval(String time)  {
        Date date = ConverToDate(time);

        return getInterval(date);
    }

    public static String getInterval(Date date) {
        final Date now = new Date();
        // 获取两个时间的毫秒时间差异
        long diff = now.getTime() - date.getTime();
        // Holds whole seconds. A time in the future gives a negative value, which is clamped to 0
        // below so it reads as 刚刚.
        long minute = diff / 1000;// 计算差几秒

        if (minute <= 0) {
            minute = 0;
        }
        String d = null;
        if (minute == 0) {
            d = "刚刚";
        } else if (minute < 30) {
            d = minute + "秒以前";
        } else if (minute >= 30 && minute < 60) {
            d = "半分钟前";
        } else if (minute >= 60 && minute < 60 * 60) {
            d = (minute / 60) + "分钟前";
        } else if (minute >= 60 * 60 && minute < 24 * 60 * 60) {
            // Converts to whole hours: 5400 s gives 1 and reads 1小时前, while 14400 s gives 4, which
            // passes the greater-than-3 test and shows the clock time after 今天.
            minute = minute / 60 / 60;
            if (minute > 3) {
                // 今天
                d = getFormatTime(date, "HH:mm");
                d = "今天" + d;
            } else {
                // N小时前
                d = minute + "小时前";
            }
        } else if (minute >= 24 * 60 * 60 && minute <= 2 * 24 * 60 * 60) {
            // 昨天
            d = getFormatTime(date, "HH:mm");
            d = "昨天" + d;
        } else if (minute >= 2 * 24 * 60 * 60 && minute <= 24 * 60 * 60 * 7) {
            // N天前
            minute = minute / 60;
            minute = minute / 60;
            minute = minute / 24;
            d = minute + "天前";
        } else if (minute >= 24 * 60 * 60 * 7 && minute < 24 * 60 * 60 * 365) {
            // 日期mm-dd
            d = getFormatTime(date, "MM-dd HH:mm");
        } else if (minute >= 24 * 60 * 60 * 365) {
            // 日期yyyy-mm-dd
            d = getFormatTime(date, "yyyy-MM-dd HH:mm");
        } else {
            d = "0";
        }
        return d;
    }

    public static String getFormatTime(Date date, String patter){
        SimpleDateFormat sdf = new SimpleDateFormat(patter);
        return sdf.format(date);
    }

}
