/*
 * Holds the fixed 2000 ms delays for refresh and load-more.
 */
package com.zentezo.livebase.common.utils;

public class SmartRefreshUtils {
    public static final int REFRESH_DELAY_TIME = 2000;
    public static final int LOAD_MORE_DELAY_TIME = 2000;
}
