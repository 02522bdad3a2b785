/*
 * Paints a white speech-bubble background behind the layout's children: a rounded rectangle whose
 * top edge is pushed down, plus a rotated rounded square poking above it as an upward arrow 72dp
 * from the right edge.
 */
package com.zentezo.live.sdk.liveroom.announce.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public class AnnounceContentLayout extends LinearLayout {

    /**
     * Sizes are in pixels, converted from dp once when the class loads; arrowRadius is half of
     * cornerRadius, so 4dp.
     */
    private static final int arrowSize = ViewUtils.dipToPx(10);
    private static final int arrowInset = ViewUtils.dipToPx(72);
    private static final float cornerRadius = ViewUtils.dipToPx(8);
    private static final float arrowRadius = cornerRadius / 2;

    private Paint paint;

    public AnnounceContentLayout(Context context) {
        this(context, null);
    }

    public AnnounceContentLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnounceContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // LinearLayout skips onDraw by default, so without this call the bubble would never be
        // painted.
        this.setWillNotDraw(false);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        // 绘制圆角背景
        RectF rect = new RectF(0, arrowSize - arrowRadius / 2, getWidth(), getHeight());
        // With these constants the rectangle's top is 10dp − 4dp/2 = 8dp, which leaves a strip
        // above it for the arrow tip.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        canvas.translate(getWidth() - arrowInset, 0);
        // A 20dp square rotated 45 degrees about its top-left corner becomes a diamond with its
        // tip at y=0 and its widest point about 14dp down; only the part above the 8dp edge shows
        // as the arrow.
        canvas.rotate(45);
        // 绘制箭头
        rect = new RectF(0, 0, arrowSize << 1, arrowSize << 1);
        canvas.drawRoundRect(rect, arrowRadius, arrowRadius, paint);

        canvas.restore();

        // The canvas is restored first, so the superclass drawing is neither translated nor
        // rotated.
        super.onDraw(canvas);
    }
}
