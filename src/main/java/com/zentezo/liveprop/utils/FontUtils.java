/*
 * Applies an icon font from the app's assets to a TextView. The name comes either straight from
 * the caller or from the lz_st_font attribute of an XML attribute set.
 */
package com.zentezo.liveprop.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zentezo.liveprop.R;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public final class FontUtils {

    public static void applyFont(Context context, TextView textView, AttributeSet attrs){
        // The TypedArray is recycled after the font is applied; reading from it after recycle is
        // not allowed.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lz_font);
        applyFont(context, textView, typedArray.getString(R.styleable.lz_font_lz_st_font));
        typedArray.recycle();
    }

    public static boolean applyFont(Context context, final TextView textView, String font) {
        // Returns false for a null or empty name and leaves the view's typeface unchanged.
        if (TextUtils.isEmpty(font)) {
            return false;
        }
        try {
            // A name of "abc" loads assets/iconfont/abc.ttf.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/" + font + ".ttf");
            textView.setTypeface(typeface);
            return true;
        } catch (Exception e) {
            // A missing or unreadable font file is logged as a warning and gives false, with the
            // view unchanged.
            Ln.w(e);
        }
        return false;
    }
}
