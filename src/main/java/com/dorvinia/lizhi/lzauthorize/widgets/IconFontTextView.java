/*
 * A text view using the typeface from IconFontUtil.getIconfont() that can draw a circle behind its
 * text: a ring or disc in strokeColor and a filled disc in fillColor, both read from XML
 * attributes, where 0 skips that shape. The circle is drawn first in onDraw, so the glyph is
 * painted over it. Pressing drops alpha to 0.5 when the press effect is on, and disabling sets it
 * to 0.2.
 */
package com.dorvinia.lizhi.lzauthorize.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dorvinia.lizhi.lzauthorize.R;
import com.dorvinia.lizhi.lzauthorize.utils.IconFontUtil;

/**
 * <p>
 * IconFont字体的封装类
 * </p>
 */

public class IconFontTextView extends AppCompatTextView {

    /**
     * A colour of 0 means that shape is not drawn; the width is in pixels from the dimension
     * attribute.
     */
    private int strokeColor;
    private int strokeWidth;
    private int fillColor;
    private Paint paint;
    private boolean enablePressEffect = true;

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(IconFontUtil.getIconfont());

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconFontTextView, defStyleAttr, 0);
        strokeColor = typedArray.getColor(R.styleable.IconFontTextView_if_strokeColor, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.IconFontTextView_if_strokeWidth, 0);
        fillColor = typedArray.getColor(R.styleable.IconFontTextView_if_fillColor, 0);
        enablePressEffect = typedArray.getBoolean(R.styleable.IconFontTextView_if_enablePressEffect, true);
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A disabled view keeps the 0.2 alpha set by setEnabled, because this early return stops
        // press changes from overwriting it.
        if (!isEnabled()) {
            return;
        }
        if (enablePressEffect) {
            if (pressed) {
                setAlpha(0.5f);
            } else {
                setAlpha(1.0f);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.2f);
        }
    }

    public void setEnablePressEffect(boolean enablePressEffect) {
        this.enablePressEffect = enablePressEffect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the width serves as both x and y of the centre.
        int width = getWidth() / 2;
        if (strokeColor != 0) {
            // With strokeWidth 0 the style is never set to STROKE, so it stays FILL and
            // strokeColor paints a solid disc of radius width/2.
            if (strokeWidth != 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
            }
            paint.setColor(strokeColor);
            if (strokeWidth != -1) {
                // The radius is inset by half the stroke so the ring stays inside the view: width
                // 40 and stroke 4 give radius 18, with the stroke covering 16 to 20.
                canvas.drawCircle(width, width, getWidth() / 2 - strokeWidth / 2, paint);
            } else {
                canvas.drawCircle(width, width, getWidth() / 2, paint);
            }
        }
        if (fillColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            // The fill is inset by the whole stroke width when a ring is drawn, e.g. 40 and 4 give
            // radius 16, ending at the ring's inner edge.
            canvas.drawCircle(width, width, getWidth() / 2 - (strokeColor != 0 && strokeWidth > 0 ? strokeWidth : 0), paint);
        }
        super.onDraw(canvas);
    }
}
