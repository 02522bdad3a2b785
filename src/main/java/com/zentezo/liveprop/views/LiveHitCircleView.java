/*
 * Countdown hit button. It draws a stroked arc from the top of an oval, and after a click or
 * start() the arc shrinks from a full ring to nothing over 3 seconds. LCAnimation writes the
 * current sweep into mDegree on each frame, and onDraw paints it. The AnimatioinListener is told
 * when a countdown runs out on its own, and on each press and release.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.zentezo.liveprop.R;
import com.zentezo.liveprop.utils.DisplayUtil;

/**
 *
 * 直播道具倒计时打击按钮
 */
public class LiveHitCircleView extends View {
    /**
     * Bounds, in dp: left 16, top 11, right 100 - 16 = 84, bottom 100 - 20 = 80.
     */
    private RectF mCirleRectF;
    private AnimatioinListener mAnimatioinListener;
    private Paint mPaint;
    private float mDegree;  // 运行角度（0-360）
    private LCAnimation mAnimation;

    public LiveHitCircleView(Context context) {
        this(context, null);
    }

    public LiveHitCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveHitCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int radius = DisplayUtil.dip2px(context, 50); //半径
        int startX = DisplayUtil.dip2px(context, 16); //x轴起始点
        int startY = DisplayUtil.dip2px(context, 11); //y轴起始点
        DisplayUtil.dip2px(context, 26);
        int endy_margin = DisplayUtil.dip2px(context, 20); //y轴结束点
        mCirleRectF = new RectF(startX, startY, 2 * radius - startX, 2 * radius - endy_margin);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.lz_color_ffc341));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DisplayUtil.dip2px(context, 2));
        // Every click restarts the countdown from a full ring.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
    }

    public void setAnimatioinListener(AnimatioinListener mAnimatioinListener) {
        this.mAnimatioinListener = mAnimatioinListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A start angle of 270 is twelve o'clock. mDegree starts at 0, so nothing is drawn until
        // the first start or reset.
        canvas.drawArc(mCirleRectF, 270, mDegree, false, mPaint);
        super.onDraw(canvas);
    }

    /**
     * Does nothing before the first start(). Clearing the running flag stops any pending frame
     * from overwriting the full ring set here.
     */
    public void reset() {
        if (mAnimation != null) {
            mAnimation.resetAnimation();
            mDegree = 360f;
            invalidate();
        }
    }

    /**
     * 开始播放动画
     */
    public void start() {
        // The animation and its end listener are created once and reused for later starts.
        if (mAnimation == null) {
            mAnimation = new LCAnimation(360f, 0f);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The isRunning check makes a stopped or reset countdown end silently, and
                    // clearing the flag before the callback reports each natural finish only once.
                    if (mAnimatioinListener != null &&
                            mAnimation != null && mAnimation.isRunning()) {
                        mAnimation.isRunning = false;
                        mAnimatioinListener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            mAnimation.resetAnimation();
            mDegree = 360f;
            invalidate();
        }
        // 3000 ms at a linear rate is 120 degrees of sweep per second.
        mAnimation.startAnimation(this, 3000);
    }

    /**
     * The press state is reported before the view's default handling, which turns a DOWN/UP pair
     * into the click that calls start().
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimatioinListener != null) {
                    mAnimatioinListener.onPressed(true);
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mAnimatioinListener != null) {
                    mAnimatioinListener.onPressed(false);
                }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 结束动画
     */
    public void stop() {
        if (mAnimation != null) {
            mAnimation.stopAnimation(this);
        }
    }

    /**
     * Maps animation progress to a sweep angle and stores it in the outer view's mDegree instead
     * of transforming the view itself.
     */
    private class LCAnimation extends Animation {
        private float mFromDegrees = 360f;
        private float mToDegrees = 0f;
        private boolean isRunning;

        public LCAnimation(float mFromDegrees, float mToDegrees) {
            this.mFromDegrees = mFromDegrees;
            this.mToDegrees = mToDegrees;
            setInterpolator(new LinearInterpolator());
        }

        public boolean isRunning() {
            return isRunning;
        }

        public void resetAnimation() {
            isRunning = false;
            reset();
        }

        public void startAnimation(View animationView, int duration) {
            isRunning = true;
            setDuration(duration);
            animationView.startAnimation(this);

        }

        /**
         * The flag is cleared before cancel() and clearAnimation(), so stopping never reaches the
         * outer listener's onAnimationEnd.
         */
        public void stopAnimation(View animationView) {
            isRunning = false;
            cancel();
            animationView.clearAnimation();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Sweep is 360 × (1 - t); for example, t = 0.25 gives 270 degrees.
            float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
            if (isRunning) {
                mDegree = degrees;
                invalidate();
            }
        }
    }

    public interface AnimatioinListener {
        void onAnimationEnd();

        void onPressed(boolean pressed);
    }
}
