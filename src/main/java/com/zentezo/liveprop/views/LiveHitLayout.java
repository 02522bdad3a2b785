/*
 * Drives a tap-to-repeat gift panel: show() resets the counters and springs the bottom panel up
 * from 280dp below its resting place, then each tap on the circle view checks the network, spends
 * one hit from the remaining allowance, plays a star burst, restarts a three-second timeout and
 * swaps in a new number text. dismiss() springs the panel back down, hides the whole layout and
 * stops the burst. isShow, the hit counters and the current number view (mLiveLizhiNumTv) are
 * shared by these paths. show() must run before taps, because it sets the allowance and base
 * values that each tap reads.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.zentezo.livebase.common.utils.NetworkUtil;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.utils.DisplayUtil;
import com.zentezo.liveprop.utils.WeakRunnable;
import com.nineoldandroids.view.ViewHelper;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.List;

public class LiveHitLayout extends FrameLayout {
    private boolean isShow;
    private ImageView mLiveStar1;
    private ImageView mLiveStar2;
    private ImageView mLiveStar3;
    private ImageView mLiveStar4;
    private ImageView mLiveStar5;
    private ImageView mLiveStar6;
    private LiveLizhiText mLiveLizhiNumTv;
    /**
     * Height of one line of the number text plus 15dp, used as the vertical travel of the rising
     * and leaving number animations.
     */
    private int mLizhiNumHeight;
    private LiveHitCircleView mLiveHitView;
    private int mBase;
    private int mHitCount;
    private int mHitMaxCount;
    private int mHitLizhiCount;
    private int propType;
    /**
     * Pixel value of 280dp, the distance the bottom panel travels when it slides in or out.
     */
    private int mP_280;
    private String mDanmuContent;
    private TimeOutTask mTimOutTask = null;
    private View mLiveHitLayout;
    private boolean isShowBaseView = false;
    private SpringSystem mSpringSystem;
    /**
     * Scale the hit button shrinks to while pressed; shakeView springs it from here back to 1.
     */
    private float mHitButtonMinScale = 0.9f;
    private boolean isPressed;
    private OnHitListener mOnHitListener;
    private boolean isClicked;
    private LiveHitRingView mLiveRingView;
    /**
     * Scale a new number text grows to, and the scale a leaving number text starts shrinking from.
     */
    private float mMaxScale = 1.5f;
    private boolean flag = false;
    private long mHitProductId;
    /**
     * Pool of number text views that have finished leaving; getLiveLizhiText takes entries back
     * out of it.
     */
    private List<LiveLizhiText> mLiveLizhiTexts = new ArrayList<LiveLizhiText>();
    private long mReceiverId;
    private String mSource;
    private long mTransactionId;

    public void setHitProductId(long hitProductId) {
        this.mHitProductId = hitProductId;
    }

    /**
     * Posted on the main handler by updateTimeOutTask; when it fires it closes the panel right
     * away with dismiss(0).
     */
    private static class TimeOutTask extends WeakRunnable<LiveHitLayout> {

        TimeOutTask(LiveHitLayout target) {
            super(target);
        }

        @Override
        public void run(@NonNull LiveHitLayout data) {
            data.dismiss(0);
        }
    }

    private ViewGroup mLiveHitBottomView;

    /**
     * Milliseconds without a tap before TimeOutTask closes the panel; each tap restarts this wait.
     */
    private static final long TIME_OUT = 3000;

    public LiveHitLayout(Context context) {
        this(context, null);
    }

    public LiveHitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveHitLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpringSystem = SpringSystem.create();
        // The layout must be inflated before assignViews, and assignViews must run before the font
        // metrics read below, which need mLiveLizhiNumTv.
        inflate(context, R.layout.lz_view_live_hit_lizhi, this);
        assignViews();
        mP_280 = DisplayUtil.dip2px(getContext(), 280);
        Paint.FontMetrics fontMetrics = mLiveLizhiNumTv.getPaint().getFontMetrics();
        // ascent is negative, so descent minus ascent is the full text height; for example descent
        // 5 and ascent -20 give 25px, plus 15dp.
        mLizhiNumHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) + DisplayUtil.dip2px(context, 15);
        mDanmuContent = getResources().getString(R.string.lz_prop_live_danmu_content);
        // A tap on the layout outside the hit button closes the panel.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss(3000);
            }
        });

        // Star positions depend on where the hit button was laid out, so they are set just before
        // the first draw.
        mLiveHitLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removing the listener at once makes this placement run only one time.
                mLiveHitLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                int width = (int) getResources().getDimension(R.dimen.lz_live_hit_star_width);
                int height = (int) getResources().getDimension(R.dimen.lz_live_hit_star_height);
                int centerLeft = (DisplayUtil.getDisplayWidth(context) - width) / 2;
                // Vertical centre for the stars: the button's top, minus half a star width, plus
                // 45dp.
                int centerTop = (mLiveHitLayout.getTop() - width / 2) + DisplayUtil.dip2px(context, 45);
                int defX = DisplayUtil.dip2px(context, 26);
                int defy = DisplayUtil.dip2px(context, 19);
                if (DisplayUtil.isRtl(LiveHitLayout.this.getContext())) {
                    // horizontal offsets are mirrored for right-to-left layouts
                    setStarImgLayoutParams(mLiveStar1, width, height, centerTop, centerLeft + defX);
                    setStarImgLayoutParams(mLiveStar2, width, height, centerTop, centerLeft - defX);

                    setStarImgLayoutParams(mLiveStar3, width, height, centerTop - defy, centerLeft + defy);
                    setStarImgLayoutParams(mLiveStar4, width, height, centerTop - defy, centerLeft - defy);

                    setStarImgLayoutParams(mLiveStar5, width, height, centerTop + defy, centerLeft + defy);
                    setStarImgLayoutParams(mLiveStar6, width, height, centerTop + defy, centerLeft - defy);

                } else {
                    setStarImgLayoutParams(mLiveStar1, width, height, centerTop, centerLeft - defX);
                    setStarImgLayoutParams(mLiveStar2, width, height, centerTop, centerLeft + defX);

                    setStarImgLayoutParams(mLiveStar3, width, height, centerTop - defy, centerLeft - defy);
                    setStarImgLayoutParams(mLiveStar4, width, height, centerTop - defy, centerLeft + defy);

                    setStarImgLayoutParams(mLiveStar5, width, height, centerTop + defy, centerLeft - defy);
                    setStarImgLayoutParams(mLiveStar6, width, height, centerTop + defy, centerLeft + defy);
                }
                // The layout stays hidden after the first placement until show() makes it visible.
                LiveHitLayout.this.setVisibility(View.GONE);
                // Returning false cancels this draw pass; the visibility change above triggers a
                // new one.
                return false;
            }
        });
        // Couples the circle view's animation end and press state to this layout.
        mLiveHitView.setAnimatioinListener(new LiveHitCircleView.AnimatioinListener() {

            @Override
            public void onAnimationEnd() {
                // When the circle view's animation finishes, the panel closes right away.
                dismiss(0);
            }

            @Override
            public void onPressed(boolean isPressed) {
                LiveHitLayout.this.isPressed = isPressed;
                if (LiveHitLayout.this.isPressed) {
                    // A press clears isClicked and shrinks the button; the release plays the
                    // spring-back in shakeView.
                    isClicked = false;
                    mLiveHitLayout.setScaleX(mHitButtonMinScale);
                    mLiveHitLayout.setScaleY(mHitButtonMinScale);
                } else {
                    shakeView();
                }
            }
        });
        mLiveHitView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no network the tap is not counted; the listener is told and the panel
                // closes.
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    onHitClick();
                } else {
                    if (mOnHitListener != null) {
                        mOnHitListener.onNetworkUnAvailable();
                    }
                    dismiss(3000);
                }
            }
        });

    }

    /**
     * Counts one tap and either ends the combo when the allowance runs out or plays one round of
     * feedback. mHitCount rises before the allowance check, so it also counts the tap that failed.
     * Example: with mHitMaxCount 1, the first tap leaves 0 and goes on; the second leaves -1 and
     * reports no money.
     */
    private void onHitClick() {
        isClicked = true;
        mHitCount++;
        mHitMaxCount--;
        Ln.i("LiveHitLayout-mHitMaxCount = " + mHitMaxCount);
        if (mHitMaxCount < 0) {
            Ln.d("LiveHitLayout-余额不够, 隐藏连击");
            if (mOnHitListener != null) {
                mOnHitListener.onNoEnoughMoney(this.propType, mHitProductId);
            }
            dismiss(3000);
            return;
        }
        // Replays the star burst, pushes the timeout back, reports the running count and restarts
        // the circle view.
        start();
        updateTimeOutTask();
        if (mOnHitListener != null) {
            mOnHitListener.onHitClick(mHitCount);
        }
        mLiveHitView.start();
        // When base display is on, a new number text rises with the updated total; otherwise any
        // number text still shown is sent away.
        if (isShowBaseView) {
            showBaseView();
        } else {
            hideBaseView();
        }
    }

    /**
     * One TimeOutTask is made and reused; a pending post is removed before the new one, so only
     * the last tap's 3000ms wait can fire.
     */
    private void updateTimeOutTask() {
        if (mTimOutTask != null) {
            ApplicationUtils.mMainHandler.removeCallbacks(mTimOutTask);
        } else {
            mTimOutTask = new TimeOutTask(this);
        }
        ApplicationUtils.mMainHandler.postDelayed(mTimOutTask, TIME_OUT);
    }

    private void removeTimeOutTask() {
        if (mTimOutTask != null) {
            ApplicationUtils.mMainHandler.removeCallbacks(mTimOutTask);
        }
    }

    /**
     * Sets a star's size and margins inside this FrameLayout. In right-to-left layouts the
     * horizontal value is written to rightMargin, so the mirrored offsets from the pre-draw
     * listener count from the right edge.
     */
    private void setStarImgLayoutParams(ImageView starImg, int width, int height, int top, int marginLeftOrRight) {
        FrameLayout.LayoutParams starImgLp = (LayoutParams) starImg.getLayoutParams();
        if (starImgLp == null) {
            // A new LayoutParams is made only when the star has none, so the width and height are
            // applied only in that case.
            starImgLp = new LayoutParams(width, height);
        }
        starImgLp.topMargin = top;
        if (DisplayUtil.isRtl(getContext())) {
            starImgLp.rightMargin = marginLeftOrRight;
        } else {
            starImgLp.leftMargin = marginLeftOrRight;
        }
        starImg.setLayoutParams(starImgLp);
    }

    private void assignViews() {
        mLiveLizhiNumTv = (LiveLizhiText) findViewById(R.id.live_lizhi_num_tv);
        mLiveHitView = (LiveHitCircleView) findViewById(R.id.live_hit_circle_view);
        mLiveStar1 = (ImageView) findViewById(R.id.live_star_1);
        mLiveStar2 = (ImageView) findViewById(R.id.live_star_2);
        mLiveStar3 = (ImageView) findViewById(R.id.live_star_3);
        mLiveStar4 = (ImageView) findViewById(R.id.live_star_4);
        mLiveStar5 = (ImageView) findViewById(R.id.live_star_5);
        mLiveStar6 = (ImageView) findViewById(R.id.live_star_6);
        mLiveHitLayout = findViewById(R.id.live_hit_circle_layout);
        mLiveRingView = (LiveHitRingView) findViewById(R.id.live_hit_ring_view);
        mLiveHitBottomView = (ViewGroup) findViewById(R.id.live_hit_view);
    }

    /**
     * Opens the panel for one combo. propType and the product id are passed to the no-money
     * callback; base is the number shown first; hitLizhiCount is added per tap; hitMaxCount is how
     * many taps are allowed.
     */
    public void show(int propType, int base, int hitLizhiCount, int hitMaxCount) {
        setEnabled(true);
        mHitCount = 0;
        this.mBase = base;
        this.propType = propType;
        this.mHitLizhiCount = hitLizhiCount;
        this.mHitMaxCount = hitMaxCount;
        mLiveLizhiNumTv.setText(String.valueOf(mBase));
        setVisibility(View.VISIBLE);
        // The number text starts one line lower and fully transparent, so the first rising
        // animation starts from a known state.
        mLiveLizhiNumTv.setTranslationY(mLizhiNumHeight);
        mLiveLizhiNumTv.setAlpha(0);
        mLiveLizhiNumTv.setScaleX(1);
        mLiveLizhiNumTv.setScaleY(1);
        // The panel is hidden and pushed 280dp down until the spring starts, so no frame shows it
        // in its resting place.
        mLiveHitBottomView.setVisibility(View.INVISIBLE);
        mLiveHitBottomView.setTranslationY(DisplayUtil.dip2px(getContext(), 280));
        isShow = true;
        Spring spring = mSpringSystem.createSpring();
        spring.addListener(new SimpleSpringListener() {

            @Override
            public void onSpringUpdate(Spring spring) {
                setVisibility(View.VISIBLE);
                // The spring runs from 0 to 1, so the offset runs from mP_280 down to 0; at a
                // value of 0.5 the panel sits 140dp below its rest.
                float currentValue = (float) (mP_280 * (1 - spring.getCurrentValue()));
                mLiveHitBottomView.setTranslationY(currentValue);
                if (currentValue <= 0 && flag) {
                    flag = false;
                }
            }

            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
                setVisibility(View.VISIBLE);
                flag = true;
                // The circle view is reset as the slide begins and started again once the spring
                // settles.
                mLiveHitView.reset();
                mLiveHitBottomView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                // Each show() makes a new spring, so it is destroyed once it settles.
                spring.destroy();
                mLiveHitView.start();
            }
        });
        spring.setEndValue(1);
    }

    /**
     * Closes the panel: reports the end to the listener with zero counts, then slides the bottom
     * panel down and hides the layout.
     */
    public void dismiss(int delay) {
        // Disabling comes before the isShow check, so a call made while already closed still
        // disables the view.
        setEnabled(false);
        if (!isShow) {
            return;
        }
        removeTimeOutTask();
        if (mOnHitListener != null) {
            mOnHitListener.onHitEnd(0, 0);
        }
        // Clearing isShow here makes any further dismiss call return early while the slide-out
        // runs.
        isShow = false;
        Spring spring = mSpringSystem.createSpring();
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // A new spring starts at 0, so the offset grows from 0 to mP_280 and the panel
                // moves down off its rest.
                mLiveHitBottomView.setTranslationY((float) (mP_280 * spring.getCurrentValue()));
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                spring.destroy();
                LiveHitLayout.this.setVisibility(View.GONE);
                // The star burst is stopped only after the panel has finished sliding out.
                stop();
            }
        });
        spring.setEndValue(1);
    }

    /**
     * The animation runs only when the flag changes; the value is stored in both cases, and later
     * taps read it.
     */
    public void setShowBaseView(boolean isShowBaseView) {
        if (isShowBaseView != this.isShowBaseView) {
            if (isShowBaseView) {
                showBaseView();
            } else {
                hideBaseView();
            }
        }
        this.isShowBaseView = isShowBaseView;
    }

    private void hideBaseView() {
        // Nothing is animated out when there is no number text or it is not on screen.
        if (mLiveLizhiNumTv != null && mLiveLizhiNumTv.isShown()) {
            dismissShowBaseView(mLiveLizhiNumTv);
        }
    }

    /**
     * Swaps the number display: a new text view is added hidden, rises with the new total, and the
     * old one leaves. The field then points at the new view, so the next swap sends this one away.
     */
    private void showBaseView() {
        final LiveLizhiText liveLizhiText = (LiveLizhiText) getLiveLizhiText();
        liveLizhiText.setVisibility(INVISIBLE);
        mLiveHitBottomView.addView(liveLizhiText);
        addShowBaseView(liveLizhiText);
        dismissShowBaseView(mLiveLizhiNumTv);
        mLiveLizhiNumTv = liveLizhiText;
    }

    private void addShowBaseView(final TextView view) {
        Spring spring = mSpringSystem.createSpring();
        // Tension 100 and friction 5 give an overshoot, so the number briefly swells past
        // mMaxScale before settling.
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 5));// 100 5
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // At spring value 0 the text sits one line low, at scale 0 and invisible; at 1 it
                // is at rest, scale 1.5 and opaque.
                view.setTranslationY((float) (mLizhiNumHeight * (1 - spring.getCurrentValue())));
                view.setScaleX((float) (mMaxScale * spring.getCurrentValue()));
                view.setScaleY((float) (mMaxScale * spring.getCurrentValue()));
                view.setAlpha((float) spring.getCurrentValue());
            }

            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
                view.setVisibility(View.VISIBLE);
                // Each activation resets the view and then writes the total: for example base 10,
                // 3 taps and 2 per tap show "16".
                view.setTranslationY(mLizhiNumHeight);
                view.setScaleX(1);
                view.setScaleY(1);
                view.setAlpha(0);
                String text = String.valueOf((mBase + mHitCount * mHitLizhiCount));
                view.setText(text);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                spring.destroy();
            }
        });
        spring.setEndValue(1);
    }

    /**
     * Sends a number text up and out: it rises one line, fades from opaque to clear, and shrinks
     * from scale 1.5 to 0.5.
     */
    private void dismissShowBaseView(final View view) {
        Spring spring = mSpringSystem.createSpring();
        spring.addListener(new SimpleSpringListener() {

            @Override
            public void onSpringUpdate(Spring spring) {
                float textY = (float) (-mLizhiNumHeight * spring.getCurrentValue());
                // mMaxScale minus the spring value: 1.5 at the start and 0.5 when the spring
                // reaches 1.
                float textScale = (float) (mMaxScale - spring.getCurrentValue());
                view.setTranslationY(textY);
                view.setAlpha((float) (1 - spring.getCurrentValue()));
                view.setScaleX(textScale);
                view.setScaleY(textScale);
            }

            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                spring.destroy();
                // Once out of sight the view is removed from the panel and put in the pool.
                mLiveHitBottomView.removeView(view);
                addLiveLizhiText((LiveLizhiText) view);
            }
        });
        spring.setEndValue(1);
    }

    /**
     * Back closes an open panel and reports true so the caller treats the key as handled; when
     * closed it reports false.
     */
    public boolean onBackPress() {
        if (isShow) {
            dismiss(3000);
            return true;
        }
        return false;
    }

    /**
     * Springs the button from the pressed scale back to full size. Friction 1 makes it overshoot
     * and wobble before it settles.
     */
    private void shakeView() {
        Spring spring = mSpringSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 1));
        spring.addListener(new SimpleSpringListener() {

            @Override
            public void onSpringUpdate(Spring spring) {
                // A new press during the wobble destroys this spring, so the pressed scale set in
                // onPressed stays in place.
                if (isPressed) {
                    spring.destroy();
                    return;
                }
                float currentValue = (float) spring.getCurrentValue();
                // Maps spring value to scale: 0 gives 0.9, 1 gives 1.0, and overshoot past 1
                // briefly gives more than full size.
                float curScale = mHitButtonMinScale + (currentValue) * (1 - mHitButtonMinScale);
                mLiveHitLayout.setScaleX(curScale);
                mLiveHitLayout.setScaleY(curScale);
            }

            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                spring.destroy();
            }
        });
        spring.setEndValue(1);
    }

    /**
     * Forwards loop totals from HitLoopCounter to the listener, if one is set.
     */
    private void onHitLoop(int totalHitCount, int HitCount) {
        if (mOnHitListener != null) {
            mOnHitListener.onHitLoop(totalHitCount, HitCount);
        }
    }

    /**
     * Forwards final totals from HitLoopCounter to the listener, if one is set.
     */
    private void onHitEnd(int totalHitCount, int HitCount) {
        if (mOnHitListener != null) {
            mOnHitListener.onHitEnd(totalHitCount, HitCount);
        }
    }

    public void setOnHitListener(OnHitListener listener) {
        this.mOnHitListener = listener;
    }

    /**
     * Callbacks for the parent screen: network failure, running out of allowance, each counted
     * tap, periodic loop totals and the end of a combo.
     */
    public interface OnHitListener {

        void onNetworkUnAvailable();

        void onNoEnoughMoney(int propType, long mHitProductId);

        void onHitClick(int hitCount);

        void onHitLoop(int totalHitCount, int hitCount);

        void onHitEnd(int totalHitCount, int hitCount);
    }

    /**
     * Star-burst animation. It is started on the first star only, but applyTransformation moves
     * all six stars and the ring directly, so the whole burst follows one time curve.
     */
    private class LCAnimation extends Animation {

        /**
         * Diagonal stars move by the distance times cos 45 on each axis, so their straight-line
         * travel equals that of the horizontal pair.
         */
        private float cos45 = 0.7071f;
        private float mFrom = 0;
        /**
         * Farthest distance, 60dp, that a star moves from its resting place.
         */
        private float mTo = DisplayUtil.dip2px(LiveHitLayout.this.getContext(), 60);

        private boolean isRunning;

        public LCAnimation() {
            setInterpolator(new AccelerateDecelerateInterpolator());
        }

        public void resetAnimation() {
            isRunning = false;
            this.reset();
        }

        public void startAnimation(View view, int durationMillis) {
            isRunning = true;
            setDuration(durationMillis);
            view.startAnimation(this);
        }

        public void stopAnimation(View view) {
            isRunning = false;
            this.cancel();
            view.clearAnimation();
        }

        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            float currentValue = mFrom + (mTo - mFrom) * interpolatedTime;
            // Near the end every star snaps back to its resting place at full opacity and the ring
            // radius returns to 0, so the next tap starts from rest.
            if (interpolatedTime >= 0.99) {
                ViewHelper.setTranslationX(mLiveStar1, 0);
                ViewHelper.setTranslationX(mLiveStar2, 0);

                ViewHelper.setTranslationX(mLiveStar3, 0);
                ViewHelper.setTranslationX(mLiveStar4, 0);

                ViewHelper.setTranslationX(mLiveStar5, 0);
                ViewHelper.setTranslationX(mLiveStar6, 0);

                ViewHelper.setTranslationY(mLiveStar3, 0);
                ViewHelper.setTranslationY(mLiveStar4, 0);

                ViewHelper.setTranslationY(mLiveStar5, 0);
                ViewHelper.setTranslationY(mLiveStar6, 0);
                ViewHelper.setAlpha(mLiveStar1, 1);
                ViewHelper.setAlpha(mLiveStar2, 1);
                ViewHelper.setAlpha(mLiveStar3, 1);
                ViewHelper.setAlpha(mLiveStar4, 1);
                ViewHelper.setAlpha(mLiveStar5, 1);
                ViewHelper.setAlpha(mLiveStar6, 1);
                mLiveRingView.setRadius(0);
                return;
            }

            // For example, halfway along the interpolated curve a star has moved 30dp, and each
            // diagonal axis moves about 21.2dp.
            float currentValueCos45 = currentValue * cos45;
            // Stars 1 and 2 move along the row; stars 3 and 4 move diagonally upward, and stars 5
            // and 6 move diagonally downward.
            ViewHelper.setTranslationX(mLiveStar1, -currentValue);
            ViewHelper.setTranslationX(mLiveStar2, currentValue);

            ViewHelper.setTranslationX(mLiveStar3, -currentValueCos45);
            ViewHelper.setTranslationX(mLiveStar4, currentValueCos45);

            ViewHelper.setTranslationX(mLiveStar5, -currentValueCos45);
            ViewHelper.setTranslationX(mLiveStar6, currentValueCos45);

            ViewHelper.setTranslationY(mLiveStar3, -currentValueCos45);
            ViewHelper.setTranslationY(mLiveStar4, -currentValueCos45);

            ViewHelper.setTranslationY(mLiveStar5, currentValueCos45);
            ViewHelper.setTranslationY(mLiveStar6, currentValueCos45);
            // The ring radius grows from 1 toward 1.25 over the run.
            mLiveRingView.setRadius(1 + interpolatedTime / 4);
        }
    }

    private LCAnimation mLCAnimation;

    /**
     * Reuses one animation object; resetting it lets a fast second tap restart the burst from the
     * start.
     */
    public void start() {
        if (mLCAnimation == null) {
            mLCAnimation = new LCAnimation();
        } else {
            mLCAnimation.resetAnimation();
        }
        // A 200ms burst.
        mLCAnimation.startAnimation(mLiveStar1, 200);
    }

    public void stop() {
        if (mLCAnimation != null) {
            mLCAnimation.stopAnimation(mLiveStar1);
        }
    }

    /**
     * Takes the oldest pooled view out of the list and detaches it from any parent, then returns a
     * freshly inflated text view. The panel is passed only for layout parameters and the view is
     * not attached, so showBaseView adds it.
     */
    private View getLiveLizhiText() {
        if (!mLiveLizhiTexts.isEmpty()) {
            View remove = mLiveLizhiTexts.remove(0);
            if (remove.getParent() instanceof ViewGroup) {
                ((ViewGroup) remove.getParent()).removeView(remove);
            }
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.lz_view_live_hit_gift_text, mLiveHitBottomView, false);
    }

    private void addLiveLizhiText(LiveLizhiText view) {
        mLiveLizhiTexts.add(view);
    }

    /**
     * Groups taps into windows. The first tap of a window posts this task for 2000ms later, and
     * further taps only add to the counts. When it runs it reports the window and the running
     * total, and it clears the window count.
     */
    private static class HitLoopCounter extends WeakRunnable<LiveHitLayout> {

        private final int DELAY = 2000;
        private int totalHitCount;
        private int hitCount;
        private boolean isLooping = false;
        private Handler mHandler;

        public HitLoopCounter(LiveHitLayout target) {
            super(target);
            mHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run(@NonNull LiveHitLayout data) {
            isLooping = false;
            if (data != null) {
                data.onHitLoop(totalHitCount, hitCount);
            }
            hitCount = 0;
        }

        private void onHitClick() {
            hitCount++;
            totalHitCount++;
            if (!isLooping) {
                isLooping = true;
                // Removing before posting keeps a single pending run.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, DELAY);
            }
        }

        /**
         * Cancels any pending window report, reports the totals as the end of the combo and resets
         * the running total, but only when the layout is still reachable.
         */
        private void onDismiss() {
            mHandler.removeCallbacks(this);
            LiveHitLayout target = get();
            if (target != null) {
                target.onHitEnd(totalHitCount, hitCount);
                totalHitCount = 0;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
