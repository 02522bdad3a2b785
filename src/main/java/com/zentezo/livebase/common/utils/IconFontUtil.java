/*
 * Loads the icon font from assets on the first call and returns the same Typeface object on every
 * later call.
 */
package com.zentezo.livebase.common.utils;

import android.graphics.Typeface;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

public class IconFontUtil {

    private static Typeface mIconfont;

    public static Typeface getIconfont() {
        if (mIconfont == null) {
            mIconfont = Typeface.createFromAsset(ApplicationContext.getContext().getAssets(), "iconfont/cylavik.ttf");
        }

        return mIconfont;
    }


}
