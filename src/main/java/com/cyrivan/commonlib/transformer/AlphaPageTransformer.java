/*
 * Cross-fades ViewPager pages in place instead of sliding them. Translating a page by width times
 * -position cancels the pager's own scroll. Alpha falls linearly with distance from centre, for
 * example to 0.75 at position -0.25.
 */
package com.cyrivan.commonlib.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 透明度的viewpager切换动画
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        // Pages beyond one width are hidden; their translation is left as it was.
        if (position < -1) {
            page.setAlpha(0);
        } else if (position <= 0) {
            page.setAlpha(1 + position);
            page.setTranslationX(width * -position);
        } else if (position <= 1) {
            page.setAlpha(1 - position);
            page.setTranslationX(width * -position);
        } else {
            page.setAlpha(0);
        }

    }
}
