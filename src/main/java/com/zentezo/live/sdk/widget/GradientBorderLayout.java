/*
 * A FrameLayout that paints a circular, optionally dashed stroke over its children, colored by a
 * vertical linear gradient. Attributes set the stroke width, the dash lengths and the two end
 * colors at construction. onSizeChanged builds the gradient from the laid-out height, and
 * dispatchDraw draws the circle after the children so it sits on top. Setters change the width or
 * colors later and request a redraw.
 */
package com.zentezo.live.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zentezo.live.sdk.R;

public class GradientBorderLayout extends FrameLayout {

    private Paint mBorderPaint;
    private int mBorderWidth;
    /**
     * -1 as a color int is opaque white, which is used when a color attribute is absent.
     */
    private @ColorInt int mStartColor = -1, mEndColor = -1;
    private int mWidth, mHeight;
    private int dashWidth, dashGap;

    public GradientBorderLayout(Context context) {
        this(context, null);
    }

    public GradientBorderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientBorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.lz_GradientBorderLayout);
        mBorderWidth = ta.getDimensionPixelOffset(
                R.styleable.lz_GradientBorderLayout_lz_border_width, 0);
        dashWidth = ta.getDimensionPixelOffset(
                R.styleable.lz_GradientBorderLayout_lz_dash_width, 0);
        dashGap = ta.getDimensionPixelOffset(
                R.styleable.lz_GradientBorderLayout_lz_dash_gap, 0);
        mStartColor =
                ta.getColor(R.styleable.lz_GradientBorderLayout_lz_start_color, -1);
        mEndColor =
                ta.getColor(R.styleable.lz_GradientBorderLayout_lz_end_color, -1);

        ta.recycle();
        mBorderPaint.setStrokeWidth(mBorderWidth);
        //定义DashPathEffect中虚线的间隔长度和线长
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth,dashGap}, 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // The gradient runs top to bottom over the full height, so it has to be rebuilt whenever
        // the size changes.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, h, new int[]{mStartColor, mEndColor}, null, Shader.TileMode.CLAMP);
        mBorderPaint.setShader(linearGradient);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both spec sizes grow by the border width on each side before the normal measurement,
        // with the modes kept: a 100 by 100 spec with a 4 px border becomes 108 by 108.
        int w = MeasureSpec.getSize(widthMeasureSpec) + mBorderWidth * 2;
        int h = MeasureSpec.getSize(heightMeasureSpec) + mBorderWidth * 2;
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.getMode(heightMeasureSpec))
        );
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mBorderWidth > 0) {
            // Subtracting the width keeps the stroke, which is centered on the radius, inside the
            // view. In a 100 by 80 view with border 4 the radius is 38 and the stroke spans 36 to
            // 40. Nothing is drawn while the width is 0.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (Math.min(getWidth(), getHeight()) - mBorderWidth) / 2f, mBorderPaint);
        }
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        mBorderPaint.setStrokeWidth(mBorderWidth);
        invalidate();
    }

    public void setBorderColor(@ColorInt int startColor, @ColorInt int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        // Uses the height stored by the last onSizeChanged, which is 0 before the first layout.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, mHeight, new int[]{mStartColor, mEndColor}, null, Shader.TileMode.CLAMP);
        mBorderPaint.setShader(linearGradient);
        invalidate();
    }
}
