/*
 * Loads the LKitPassport icon font from the app's assets on the first call and returns the same
 * cached Typeface afterwards.
 */
package com.dorvinia.lizhi.lzauthorize.utils;

import android.graphics.Typeface;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

/**
 * 图标字体库工具类
 */

public class IconFontUtil {

    private static Typeface mIconfont;

    public static Typeface getIconfont() {
        if (mIconfont == null) {
            mIconfont = Typeface.createFromAsset(ApplicationContext.getContext().getAssets(), "iconfont/LKitPassport.ttf");
        }
        return mIconfont;
    }
}
