/*
 * Makes a ScrollView measure within a height range read from XML attributes, by rewriting the
 * height measure spec before the normal ScrollView measurement runs. The bounds are read once, at
 * construction, and never changed afterwards.
 */
package com.zentezo.live.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.zentezo.live.sdk.R;

/**
 * ScrollView whose height is clamped between a minimum and an optional maximum
 */
public class FixHeightScrollView extends ScrollView {

    /**
     * Both bounds are in pixels, and a maxHeight of 0 means there is no upper cap.
     */
    private int minHeight = 0;
    private int maxHeight = 0;

    public FixHeightScrollView(Context context) {
        this(context, null);
    }

    public FixHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.lz_FixHeightScrollView);
        minHeight = ta.getDimensionPixelOffset(R.styleable.lz_FixHeightScrollView_lz_fhsv_min_height, minHeight);
        maxHeight = ta.getDimensionPixelOffset(R.styleable.lz_FixHeightScrollView_lz_fhsv_max_height, maxHeight);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The minimum is checked first, so if it exceeds a nonzero maximum the minimum wins. With
        // min 100 and max 300, a size of 50 becomes 100, 500 becomes 300 and 200 stays.
        if (heightSize < minHeight) {
            heightSize = minHeight;
        } else if (maxHeight != 0) {
            heightSize = Math.min(heightSize, maxHeight);
        }
        // Only the size changes; the incoming measure mode is kept.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.getMode(heightMeasureSpec)));
    }

}
