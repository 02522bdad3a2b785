package com.cyrivan.commonlib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells a second tap on the same control within a short time from a real click.
 */
public class FastClickUtils {
    private static final long MIN_INTERVAL = 800;
    private static final Map<String, Long> lastClicks = new HashMap<>();

    /** True when the control with this key was tapped less than 800 ms ago. */
    public static synchronized boolean isFastDoubleClick(String key) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.put(key, now);
        return last != null && now - last < MIN_INTERVAL;
    }
}
