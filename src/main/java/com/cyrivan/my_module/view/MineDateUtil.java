/*
 * Static helpers that each read the current date from a fresh default Calendar and give the
 * month's day count, month labels, today's day and the weekday of the first of the month.
 */
package com.cyrivan.my_module.view;

import java.util.Calendar;

public class MineDateUtil {

    public static int getCurrentMonthLastDay()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE,1);//把日期设置为当月第一天
        // roll changes only the day field and wraps within the month, so day 1 rolled back by one
        // becomes the last day, e.g. 30 in April.
        calendar.roll(Calendar.DATE,-1);//日期回滚一天，也就是最后一天
        return calendar.get(Calendar.DATE);
    }

    /**
     * 获取当前年月
     * @return
     */
    public static String getCurrentYearAndMonth(){
        Calendar calendar=Calendar.getInstance();
        // Calendar months count from 0, hence the +1.
        return calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月"  ;
    }

    public static  String getCurrentMonth(){
        Calendar calendar=Calendar.getInstance();
        return ""+(calendar.get(Calendar.MONTH)+1);
    }
    /**
     * 获取当前 日期
     * @return
     */
    public static int getCurrentDay(){
        Calendar calendar= Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * 获取月份第一天是 星期几
     * @return
     */
    public static int getFirstDayOfMonth(){
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH,1);
        // Returns a Calendar weekday constant, 1 for Sunday through 7 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
