/*
 * Converts between epoch milliseconds, date strings and display text. Most methods build a fresh
 * SimpleDateFormat in the default locale and zone and format one instant, with string overloads
 * first parsing the millis via Long.parseLong. A few parse and compare "yyyy-MM-dd" style strings.
 * The millisecond constants minute through year feed both the threshold checks and the relative
 * "time ago" text. The only shared state is the three static fields written by getSevendate.
 */
package com.cyrivan.commonlib.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DatesUtil {
    /**
     * These three hold the values last written by getSevendate; each call overwrites them, ending
     * with the seventh day.
     */
    private static String mYear; // 当前年

    private static String mMonth; // 当前月

    private static String mDay;// 日

    /**
     * 获取当前日期开始的 7 天
     */
    public static List<String> getSevendate() {

        List<String> list = new ArrayList<String>();

        Calendar calendar = Calendar.getInstance();
        // Fields are read in the fixed GMT+8 zone rather than the device zone, so the list starts
        // from today's date in that zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        for (int i = 0; i < 7; i++) {

            mYear = String.valueOf(calendar.get(Calendar.YEAR)); // 获取年份
            // Calendar.MONTH is zero-based, hence the +1; neither month nor day is zero-padded, so
            // March yields "3".
            mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);// 获取月份
            mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));// 获取日期号码
            list.add(mMonth + "\u6708" + mDay + "\u65e5");
            // add rolls over month and year ends, e.g. 31 January is followed by 1 February.
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        }
        return list;
    }

    public static String getNowTime() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sf.format(new Date());
    }

    public static String getNowMinuteTime() {
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sf.format(new Date());
    }

    public static String getNowDate() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sf.format(new Date());
    }

    public static String changeToTime(long nowLong) {
        Date daynum = new Date(nowLong);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sf.format(daynum);
    }

    public static String changeToTime2(String nowLong) {

        // The string overloads throw NumberFormatException when the text, or null, is not a plain
        // decimal long.
        Date daynum = new Date(Long.parseLong(nowLong));
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return sf.format(daynum);
    }

    public static String HourAndMinuteTime(String nowLong) {

        Date daynum = new Date(Long.parseLong(nowLong));
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sf.format(daynum);
    }


    /**
     * Millisecond units; month is fixed at 31 days and year at 12 such months (372 days), so year
     * is 32,140,800,000 ms, well inside long range.
     */
    private static final long minute = 60000;
    private static final long hour = minute * 60;
    private static final long day = hour * 24;
    private static final long month = day * 31;
    private static final long year = month * 12;

    /**
     * True when the value is at most one hour, 3,600,000 ms; negative values also return true.
     */
    public static boolean delta_H(long nowLong) {
        if (nowLong <= hour)
            return true;
        else
            return false;
    }

    /**
     * Same check against one day, 86,400,000 ms.
     */
    public static boolean delta_T(long nowLong) {
        if (nowLong <= day)
            return true;
        else
            return false;
    }

    public static String HourTime(long nowLong) {
        Date daynum = new Date(nowLong);
        SimpleDateFormat sf = new SimpleDateFormat("HH\u65f6", Locale.getDefault());
        return sf.format(daynum);
    }

    public static String mmTime(long nowLong) {
        Date daynum = new Date(nowLong);
        SimpleDateFormat sf = new SimpleDateFormat("mm\u5206\u949f", Locale.getDefault());
        return sf.format(daynum);
    }

    public static String getmMonth(String nowLong) {
        Date daynum = new Date(Long.parseLong(nowLong));
        SimpleDateFormat sf = new SimpleDateFormat("MM", Locale.getDefault());
        return sf.format(daynum);
    }

    public static String getmDay(String nowLong) {
        Date daynum = new Date(Long.parseLong(nowLong));
        SimpleDateFormat sf = new SimpleDateFormat("dd", Locale.getDefault());
        return sf.format(daynum);
    }

    public static String HourMinuteSecondTime(String nowLong) {
        Date daynum = new Date(Long.parseLong(nowLong));
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        return sf.format(daynum);
    }
    public static String HourMinuteSecondTime(Long nowLong) {
        Date daynum = new Date(nowLong);
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        return sf.format(daynum);
    }


    public static String dateTime(String nowLong) {

        Date daynum = new Date(Long.parseLong(nowLong));
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sf.format(daynum);
    }

    public static String changeToMonthAndDay(String nowLong) {

        Date daynum = new Date(Long.parseLong(nowLong));
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sf.format(daynum);
    }
    public static String changeToMonthAndDay1(long nowLong) {
        Date daynum = new Date(nowLong);
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sf.format(daynum);
    }

    public static String dateTime(long nowLong) {

        Date daynum = new Date(nowLong);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sf.format(daynum);
    }

    /**
     * Formats the minute and second fields of the instant, e.g. 125,000 ms gives "02:05" in a zone
     * with a whole-hour offset.
     */
    public static String getMMSS(long nowLong) {
        Date daynum = new Date(nowLong);
        SimpleDateFormat sf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        return sf.format(daynum);
    }


    public static String endTime(long nowLong) {
        Date daynum = new Date(nowLong);
        SimpleDateFormat sf = new SimpleDateFormat("MM\u6708dd\u65e5", Locale.getDefault());
        return sf.format(daynum);
    }

    public static String endDayHour(long nowLong) {
        Date daynum = new Date(nowLong);
        SimpleDateFormat sf = new SimpleDateFormat("dd\u5929HH\u65f6", Locale.getDefault());
        return sf.format(daynum);
    }

    public static String changeDian(long nowLong) {
        Date daynum = new Date(nowLong);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return sf.format(daynum);

    }

    public static long getStringToDate(String dateString, String pattern) {

        // On a parse failure the stack trace is printed and the initial new Date() is kept, so the
        // current time is returned.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();

    }

    //第一个时间在第二个时间之前返回true
    public static boolean comparisonTime(String fistTime, String lastTime) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());//设置日期格式
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(df.parse(fistTime));
            c2.setTime(df.parse(lastTime));
        } catch (java.text.ParseException e) {
            return false;
        }
        // Calendar.compareTo orders by instant; only a strictly earlier first time returns true,
        // so equal times and unparseable input both give false.
        int result = c1.compareTo(c2);
        if (result == 0)
            return false;
        else if (result < 0)
            return true;
        else
            return false;
    }


    //第一个日期不晚于第二个日期返回true
    public static boolean comparisonDate(String fistTime, String lastTime) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//设置日期格式
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(df.parse(fistTime));
            c2.setTime(df.parse(lastTime));
        } catch (java.text.ParseException e) {
            return false;
        }
        // Same comparison on dates alone: equal or earlier returns true, later or unparseable
        // returns false.
        int result = c1.compareTo(c2);
        if (result == 0)
            return true;
        else if (result < 0)
            return true;
        else
            return false;
    }


    public static String getSpecifiedDayBefore(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            // An unparseable day is rethrown as IllegalArgumentException wrapping the
            // ParseException.
            date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Setting DATE to day - 1 lets the calendar normalize, e.g. day 1 of March becomes the
        // last day of February.
        c.set(Calendar.DATE, day - 1);

        String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return dayBefore;
    }

    /**
     * @param dateTime 时间
     * @return 发布多长时间前
     */
    public static String getTimeFormatText(String dateTime) {
        long rd = 0;

        try {
            rd = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Zero doubles as the failure marker: after a ParseException rd stays 0 and an empty
        // string is returned.
        if (rd == 0) {
            return "";
        }

        long delta;
        // Thresholds run from largest to smallest with strict >, so exactly one hour falls to the
        // minute branch and gives 60 minutes, while 90 minutes gives 5,400,000 / 3,600,000 = 1
        // hour; a future time gives a negative delta and reaches the final text.
        delta = new Date().getTime() - rd;
        if (delta > year) {
            return delta / year + "\u5e74\u524d";
        }
        if (delta > month) {
            return delta / month + "\u4e2a\u6708\u524d";
        }
        if (delta > day) {
            return delta / day + "\u5929\u524d";
        }
        if (delta > hour) {
            return delta / hour + "\u5c0f\u65f6\u524d";
        }
        if (delta > minute) {
            return delta / minute + "\u5206\u949f\u524d";
        }
        return "\u521a\u521a";
    }
}
