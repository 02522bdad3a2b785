/*
 * Sets the measured height to the measured width divided by a ratio that is read from a styled
 * attribute or set by setRatio. The default ratio is 1, which gives a square.
 */
package com.zentezo.livebase.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zentezo.livebase.R;

public class FixedRatioSquarenessImageView extends AppCompatImageView {
    private float ratio;

    public FixedRatioSquarenessImageView(Context context) {
        this(context, null);
    }

    public FixedRatioSquarenessImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns the view for chaining; the new ratio is applied on the next measure pass.
     */
    public FixedRatioSquarenessImageView setRatio(float ratio) {
        this.ratio = ratio;
        return this;
    }

    public FixedRatioSquarenessImageView(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.lz_FixedRatioSquarenessImageView, 0, 0);
        try {
            ratio = a.getFloat(R.styleable.lz_FixedRatioSquarenessImageView_lz_squarenessRatio, 1.0f);
        } finally {
            a.recycle();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height comes from width alone: a width of 300 px with ratio 1.5 gives 200 px.
        setMeasuredDimension(widthMeasureSpec, (int) (width / ratio));
    }

}
