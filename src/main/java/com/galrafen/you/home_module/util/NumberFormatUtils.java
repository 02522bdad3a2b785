/*
 * Formats a head count as a label with the 人 suffix, switching to 万 units with one decimal place
 * from 10000 upwards; zero or a negative count gives an empty string.
 */
package com.galrafen.you.home_module.util;

import java.math.BigDecimal;

/**
 * describe 转化成万
 */

public class NumberFormatUtils {
    public static String toNumber(int number) {
        if (number <= 0) {
            return "";
        } else if (number < 10000) {
            return number + "人";
        } else {
            // The count is divided by 10000 and rounded half-up to one decimal, e.g. 12345 →
            // 1.2345 → 1.2 → "1.2万人"; since doubleValue is concatenated, 10000 gives "1.0万人".
            return new BigDecimal(number / 10000d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万人";
        }
    }
}
