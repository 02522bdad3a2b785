/*
 * A RelativeLayout that draws a soft shadow behind its children. onMeasure measures once and
 * computes the shadow rectangle from the measured size, the radius, the offsets and the chosen
 * sides. It then sets matching padding so the children sit inside the shadow and measures again
 * with that padding. onDraw rebuilds the paint from the current fields and draws a rectangle or
 * circle with a transparent fill, so only its shadow shows. Attributes set the starting values;
 * the two setters change the color or the radius and request a new layout and a redraw.
 */
package com.zentezo.live.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentezo.live.sdk.R;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public class ShadowContainer extends RelativeLayout {
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//阴影画笔
    private RectF shadowBounds = new RectF();//阴影的矩形框

    private int shadowColor = 0;//阴影颜色
    private float shadowRadius = 0;//阴影大小
    private float shadowDx = 0;//阴影相对于本view的偏移量
    private float shadowDy = 0;//阴影相对于本view的偏移量

    /**
     * Bit flags per side: 0x01 left, 0x10 top, 0x100 right, 0x1000 bottom; the default 0x1111 puts
     * a shadow on all four.
     */
    private int shadowSide = 0x1111;//在哪一侧显示阴影
    /**
     * 0x01 draws a rectangle and 0x10 a circle; any other value draws nothing.
     */
    private int shadowShape = 0x01;//阴影的样式,默认的为矩形

    private float shadowLeftMargin = 0;//阴影边缘相对于边框的外边距
    private float shadowRightMargin = 0;
    private float shadowTopMargin = 0;
    private float shadowBottomMargin = 0;


    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shadow comes from Paint.setShadowLayer on a rectangle or circle, which is drawn here
        // through a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        setWillNotDraw(false);//允许本view进行onDraw绘制

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.lz_ShadowContainer);
        if (array != null) {
            shadowColor = array.getColor(R.styleable.lz_ShadowContainer_lz_shadowColor, getContext().getResources()
                    .getColor(android.R.color.black));
            shadowRadius = array.getDimension(R.styleable.lz_ShadowContainer_lz_shadowRadius, ViewUtils.dipToPx(0));
            shadowDx = array.getDimension(R.styleable.lz_ShadowContainer_lz_shadowDx, ViewUtils.dipToPx(0));
            shadowDy = array.getDimension(R.styleable.lz_ShadowContainer_lz_shadowDy, ViewUtils.dipToPx(0));

            shadowLeftMargin = array.getDimension(R.styleable.lz_ShadowContainer_lz_shadowLeftMargin, ViewUtils.dipToPx(0));
            shadowRightMargin = array.getDimension(R.styleable.lz_ShadowContainer_lz_shadowRightMargin, ViewUtils.dipToPx(0));
            shadowTopMargin = array.getDimension(R.styleable.lz_ShadowContainer_lz_shadowTopMargin, ViewUtils.dipToPx(0));
            shadowBottomMargin = array.getDimension(R.styleable.lz_ShadowContainer_lz_shadowBottomMargin, ViewUtils.dipToPx(0));

            shadowSide = array.getInt(R.styleable.lz_ShadowContainer_lz_shadowSide, 0x1111);
            shadowShape = array.getInt(R.styleable.lz_ShadowContainer_lz_shadowShape, 0x01);

            array.recycle();
        }

        refreshShadowPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass gives the measured size that the shadow bounds are computed from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float radius = shadowRadius;
        float left = 0;
        float top = 0;
        float right = getMeasuredWidth();
        float bottom = getMeasuredHeight();

        int margin_left = 0;
        int margin_top = 0;
        int margin_right = 0;
        int margin_bottom = 0;

        getWidth();
        // Each flagged side is inset by the radius, both in the bounds and in the padding.
        if ((shadowSide & 0x01) == 0x01) {
            margin_left = (int) radius;
            left = radius;
        }
        if ((shadowSide & 0x10) == 0x10) {
            margin_top = (int) radius;
            top = radius;
        }

        if ((shadowSide & 0x100) == 0x100) {
            right = getMeasuredWidth() - radius;
            margin_right = (int) radius;
        }
        if ((shadowSide & 0x1000) == 0x1000) {
            bottom = getMeasuredHeight() - radius;
            margin_bottom = (int) radius;
        }

        // The offsets only reduce the bottom and the right: a positive dy shifts the shadow down,
        // so that much extra room is kept below. Example: measured at 200 by 100 with radius 10 on
        // all sides, dy 4 and dx 0 give bounds from 10,10 to 190,86 and padding of 10,10,10,14.
        if (shadowDy != 0) {
            bottom -= shadowDy;
            margin_bottom += (int) shadowDy;
        }

        if (shadowDx != 0) {
            right -= shadowDx;
            margin_right += (int) shadowDx;
        }


        // The shadow margins shrink only the drawn rectangle, not the padding the children are
        // laid out in.
        shadowBounds.left = left + shadowLeftMargin;
        shadowBounds.top = top + shadowTopMargin;
        shadowBounds.right = right - shadowRightMargin;
        shadowBounds.bottom = bottom - shadowBottomMargin;


        // Measuring again after setting the padding lays the children out inside the shadow inset.
        setPadding(margin_left, margin_top, margin_right, margin_bottom);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are dispatched, so the shadow is drawn under them.
        super.onDraw(canvas);
        // Rebuilt on every draw, so values changed by the setters take effect on the next frame.
        refreshShadowPaint();


        if (shadowShape == 0x01) {
            canvas.drawRect(shadowBounds, shadowPaint);
        } else if (shadowShape == 0x10) {
            // The circle is centered in the bounds with half the shorter side as its radius;
            // bounds of 180 by 76 give a radius of 38.
            canvas.drawCircle(shadowBounds.centerX(),
                    shadowBounds.centerY(),
                    Math.min(shadowBounds.width(), shadowBounds.height()) / 2,
                    shadowPaint);
        }



    }

    /**
     * 设置阴影颜色
     */
    public void setShadowColor(int color) {
        shadowColor = color;

        // The color reaches the paint only in onDraw, so a redraw is needed for it to show.
        requestLayout();
        postInvalidate();
    }

    /**
     * 设置阴影大小
     */
    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;

        // A new radius changes the padding and the bounds, so a layout is requested as well as a
        // redraw.
        requestLayout();
        postInvalidate();
    }

    /**
     * 更新阴影画笔
     */
    private void refreshShadowPaint() {
        // The reset clears the previous shadow layer; the transparent color keeps the shape itself
        // invisible, so only its shadow is drawn.
        shadowPaint.reset();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

    }

}
