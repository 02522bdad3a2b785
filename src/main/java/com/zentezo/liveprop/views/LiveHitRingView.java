/*
 * Draws one stroked ring centered horizontally at a fixed 136dp from the top. Its radius is set
 * only through setRadius, as a fraction of a 48dp maximum, and each call redraws it; the radius
 * starts at 0.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zentezo.liveprop.R;
import com.zentezo.liveprop.utils.DisplayUtil;

/**
 * 直播道具倒计时环动画
 */

public class LiveHitRingView extends View {
    private Paint mPaint;
    private float mRadius; //半径
    private int mCenterY;
    private int mMaxRadius;

    public LiveHitRingView(Context context) {
        this(context, null);
    }

    public LiveHitRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveHitRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.lz_color_ffc341));
        mPaint.setStrokeWidth(DisplayUtil.dip2px(context, 2));
        mCenterY = DisplayUtil.dip2px(context, 136);
        mMaxRadius = DisplayUtil.dip2px(context, 48);
        mRadius = 0f;
    }

    /**
     * Example: a rate of 0.5 gives 24dp and 1 gives the full 48dp. Values above 1 are not capped.
     */
    public void setRadius(float rate) {
        mRadius = mMaxRadius * rate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero radius still passes this check, while a negative rate skips the draw.
        if (mRadius >= 0F) {
            canvas.drawCircle(getWidth() / 2, mCenterY, mRadius, mPaint);
        }
    }
}
