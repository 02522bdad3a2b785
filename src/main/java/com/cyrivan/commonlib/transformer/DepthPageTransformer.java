/*
 * Gives ViewPager a depth effect: the page leaving left scrolls normally at full size. The
 * incoming page stays pinned behind it while it fades in and grows from MIN_SCALE to full size. At
 * position 0.5, for example, alpha is 0.5 and scale is 0.75 + 0.25 × 0.5 = 0.875.
 */
package com.cyrivan.commonlib.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 渐远切换
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    /**
     * Smallest scale of the incoming page, reached when it is a full page away.
     */
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // Resets values a page may keep from when it was on the right.
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1 - position);
            // Holds the page still against the pager's scroll, so it appears to rise from behind.
            page.setTranslationX(pageWidth * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            page.setAlpha(0);
        }
    }
}
