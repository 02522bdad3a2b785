/*
 * Turns a millisecond duration into zero-padded hours, minutes and seconds joined by colons,
 * splitting off whole hours first and then whole minutes.
 */
package com.zentezo.live.sdk.utils;

/**
 * 时长转换器（字符串补0，如1，转化为01）
 */
public final class DurationFormatter {

    /**
     * 根据毫秒形式的时间转化拼接成对应的字符串，如1，转化为01
     * @param duration 毫秒形式的时间
     */
    public static String formatDuration(long duration) {
        String result = "";
        long seconds = duration / 1000;
        // Anything under one full second, including negative input, returns this two-field form
        // rather than the three-field one built below.
        if (seconds <= 0) {
            return "00:00";
        }
        // Example: 3725000 ms is 3725 s, which gives hour 1 with 125 left, then minute 2 with
        // seconds 5, so the result is "01:02:05".
        long hour = 0, minute = 0;
        if (seconds >= 3600) {
            hour = seconds / 3600;
            seconds = seconds % 3600;
        }

        if (seconds >= 60) {
            minute = seconds / 60;
            seconds = seconds % 60;
        }

        result += (padTwoDigits(hour) + ":");
        result += (padTwoDigits(minute) + ":");
        result += padTwoDigits(seconds);

        return result;
    }

    private static String padTwoDigits(long number) {
        // Only 0 to 9 get a leading zero, so 100 hours prints as "100".
        return (number >= 0 && number < 10) ? "0" + number : "" + number;
    }
}
