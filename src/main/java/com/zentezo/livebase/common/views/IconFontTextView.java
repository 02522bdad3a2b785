/*
 * Shows text in the icon font from IconFontUtil and can draw a circular ring in strokeColor and a
 * filled circle in fillColor behind the glyph. Colours and stroke width come from styled
 * attributes, and 0 means "don't draw". Both circles are centred at (width/2, width/2), so they
 * fit the top square of the view. Alpha encodes state: setEnabled gives 1.0 or 0.2, and setPressed
 * gives 0.5 while pressed only when the view is enabled and press feedback is on.
 */
package com.zentezo.livebase.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zentezo.livebase.R;
import com.zentezo.livebase.common.utils.IconFontUtil;

/**
 * 支持描边、圆形填充背景的iconfont图标文本控件
 *  按下/不可用时改变透明度
 */

public class IconFontTextView extends AppCompatTextView {

    //描边颜色
    private int strokeColor;
    //描边线条宽度
    private int strokeWidth;

    //圆形背景填充颜色
    private int fillColor;

    //画笔封装对象
    private Paint paint;

    private boolean enablePressEffect = true;


    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setTypeface(IconFontUtil.getIconfont());

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lz_IconFontTextView, defStyleAttr, 0);
        // A colour of 0 here disables the ring; onDraw tests for exactly 0.
        strokeColor = a.getColor(R.styleable.lz_IconFontTextView_lz_if_strokeColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.lz_IconFontTextView_lz_if_strokeWidth, 0);
        fillColor = a.getColor(R.styleable.lz_IconFontTextView_lz_if_fillColor, 0);
        enablePressEffect = a.getBoolean(R.styleable.lz_IconFontTextView_lz_if_enablePressEffect, true);
        a.recycle();


        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setStrokeColor(@ColorInt int color) {
        this.strokeColor = color;
        invalidate();
    }


    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A disabled view keeps the 0.2 alpha set by setEnabled instead of the pressed alpha.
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

    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        //描边
        if (strokeColor != 0) {

            // With a stroke width of 0 the paint keeps its current style, which is FILL on a new
            // Paint, so the ring colour is drawn as a solid disc.
            if (strokeWidth != 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
            }

            paint.setColor(strokeColor);

            // A stroke width of -1 draws at the full radius with no inset.
            if (strokeWidth != -1) {
                //为了描边效果可以显示在当前view之内，效果完整的显示出来，减去strokeWidth的一半
                canvas.drawCircle(centerX, centerX, getWidth() / 2 - strokeWidth / 2, paint);
            } else {
                canvas.drawCircle(centerX, centerX, getWidth() / 2, paint);
            }
        }

        //填充
        if (fillColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            // When a positive-width ring is drawn, the fill shrinks by the whole stroke width: a
            // width of 100 with stroke 4 gives a ring radius of 48 and a fill radius of 46.
            canvas.drawCircle(centerX, centerX, getWidth() / 2 - (strokeColor != 0 && strokeWidth > 0 ? strokeWidth : 0), paint);
        }
        // The glyph is drawn last, so it appears on top of the circles.
        super.onDraw(canvas);
    }
}
