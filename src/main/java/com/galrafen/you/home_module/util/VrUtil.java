/*
 * Turns a duration in milliseconds into a player-style clock string, adding an hours field only
 * when the duration reaches one hour.
 */
package com.galrafen.you.home_module.util;

import java.util.Formatter;
import java.util.Locale;

public class VrUtil {
    public static String stringForTime(Long timeMs) {
        // Integer division drops leftover milliseconds, e.g. 3725999 → 3725 s → "1:02:05", while
        // 65000 → 65 s → "01:05".
        Long totalSeconds = timeMs / 1000;

        Long seconds = totalSeconds % 60;
        Long minutes = totalSeconds / 60 % 60;
        Long hours = totalSeconds / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
