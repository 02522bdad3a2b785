/*
 * Finds the status bar height in pixels by reading the hidden status_bar_height dimension id
 * through reflection and resolving it. Any failure is printed and -1 is returned.
 */
package com.galrafen.you.plan.utils;

import android.content.Context;

public class StatusUtils {
    /**
     * 获取状态栏的高度
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object o = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(o).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
