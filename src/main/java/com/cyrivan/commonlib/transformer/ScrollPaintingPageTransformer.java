/*
 * Gives a scroll-like parallax to ViewPager pages that are ViewGroups. It shifts the first child
 * of the outgoing page against the scroll, and moves the incoming page back by a fraction of the
 * width set by factor. Other views, or a ViewGroup with no children, are left untouched. With the
 * default factor 1, the incoming page is held fully in place.
 */
package com.cyrivan.commonlib.transformer;

import android.support.annotation.IntRange;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滑动类似卷轴切换动画
 */
public class ScrollPaintingPageTransformer implements ViewPager.PageTransformer {

    /**
     * Divides the width-based offset; larger values give a smaller parallax shift.
     */
    private final int factor;

    public ScrollPaintingPageTransformer() {
        this(1);
    }

    public ScrollPaintingPageTransformer(@IntRange(from = 1, to = 10) int factor) {
        this.factor = factor;
    }

    @Override
    public void transformPage(View view, float position) {
        if (!(view instanceof ViewGroup)) return;
        final View child = ((ViewGroup) view).getChildAt(0);
        if (child == null) return;
        final int width = view.getWidth();
        // Resets both translations so a page reused off-screen carries no leftover offset.
        if (!(position >= -1 && position <= 1)) { // [-Infinity,-1) || (1,+Infinity]
            // This page is off-screen.
            child.setTranslationX(0);
            view.setTranslationX(0);
            return;
        }
        // For example, width 600, factor 2 and position 0.5 give -150.
        final float inverseOffset = width * -position / factor; // [0,width/factor] || [-width/factor,0]
        if (position <= 0) { // [-1,0]
            child.setTranslationX(inverseOffset);
            // At exactly 0 the offset is 0, so this resets the page's own translation once it has
            // settled.
            if (position == 0) view.setTranslationX(inverseOffset);
        } else { // (0,1]
            // Only the page moves here; its first child is put back to 0.
            child.setTranslationX(0);
            view.setTranslationX(inverseOffset);
        }
    }
}
