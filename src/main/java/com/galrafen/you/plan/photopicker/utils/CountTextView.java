/*
 * TextView with the three standard constructors plus startAnim, which plays a short pop; it does
 * not watch its own text, so callers run startAnim after changing the count.
 */
package com.galrafen.you.plan.photopicker.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;

/**
 * The picker's selected-count badge: a TextView that pops when the count changes.
 */
public class CountTextView extends AppCompatTextView {

    public CountTextView(Context context) {
        super(context);
    }

    public CountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnim() {
        // Grows from 60% to full size around its own centre (pivots 0.5, 0.5 relative to itself)
        // over 200 ms.
        ScaleAnimation pop = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(200);
        startAnimation(pop);
    }
}
