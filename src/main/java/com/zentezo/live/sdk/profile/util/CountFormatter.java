/*
 * Formats a count as a short string, using 万 for units of 10,000 and 亿 for 100,000,000: plain
 * digits below 10,000, one decimal of 万 up to 亿, and whole 亿 plus whole 万 above that.
 */
package com.zentezo.live.sdk.profile.util;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.math.BigDecimal;

public final class CountFormatter {
    public static String formatCount(long count) {
        try {
            if (count < 10000) {
                return String.valueOf(count);
            } else if (count >= 10000 && count < 100000000) {
                // For 12,345 f is 1.2 and i is 1, giving 1.2万; for 20,000 both are 2, so the
                // result is 2万 with no decimal.
                float f = new BigDecimal((float) count / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                int i = new BigDecimal((float) count / 10000).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                if (f >= 10000)
                    return "1亿";
                if (f == i) {
                    return i + "万";
                } else {
                    return f + "万";
                }
            } else {
                int yi = new BigDecimal(count / 100000000).intValue();
                long wan = count % 100000000;
                // For 123,456,789, yi is 1 and 23,456,789 rounds to 2346, giving 1亿2346万; a
                // remainder that rounds to 10000 carries into yi.
                int f = new BigDecimal((float) wan / 10000).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                if (f >= 10000) {
                    yi++;
                    f -= 10000;
                }
                if (f == 0)
                    return yi + "亿";
                return yi + "亿" + f + "万";
            }
        } catch (StringIndexOutOfBoundsException e) {
            Ln.e(e);
            return String.valueOf(count);
        }
    }
}
