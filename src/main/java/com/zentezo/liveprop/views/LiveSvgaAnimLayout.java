/*
 * Plays a gift SVGA animation full-screen over a translucent backdrop, shows a caption with it,
 * and replays the animation to count up a combo. Callers pass counts and names through
 * setAnimData, layout rules through setLayoutAndTipConfig and the drawable through
 * setSVGADrawable, then call executeAnimtion. Each time a single pass finishes, mSvgaCallback adds
 * mStep to mCurrentShowNumber and restarts until mEndNumber is reached. It then hides the view and
 * notifies OnAnimShowListner. triggerDoubleHit can raise mEndNumber during play so the count keeps
 * going, and mScale, taken from the drawable's video size, ties the drawable to the constraint
 * layout.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;

import com.zentezo.liveprop.R;
import com.zentezo.liveprop.utils.DisplayUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.svga.LiveSvgaImageView;
import com.dorvinia.cylavik.svga.SVGADrawable;

/**
 * 公屏礼物动画容器
 * 礼物动画播放完毕后，若未达到最终个数则继续播放连击数增加动画
 */
public class LiveSvgaAnimLayout extends ConstraintLayout {

    /**
     * Given duration used when triggerDoubleHit restarts a pass right after a new hit.
     */
    public static final int ANIM_DURATION = 3000;
    /**
     * Given duration for the in-between combo passes in onFinished, used while the next count is
     * still below mEndNumber.
     */
    public static final int DOUBLECLICKED_ANIM_DURATION = 1000;

    private int mScreenWidth;
    private int mScreenHeight;
    private int mEndNumber;        // 礼物总数
    private int mCurrentShowNumber;// 礼物单次显示时，礼物的个数，如果多次显示，每次都会改变礼物中每次显示的个数
    private int mStep;             // 每次显示的增量
    /**
     * Kept so the start methods can skip starting the image view when no drawable has been set,
     * and so its video size can drive mScale.
     */
    private SVGADrawable mSVGADrawable;

    LiveSvgaImageView mSvgaImageView;
    LiveSvgaPropTipLayout mLayoutTips;

    /**
     * Gap in dp between the caption and the animation or the parent edge, for the text positions
     * that use a margin.
     */
    private int defaultMarginDp = 20;

    private SvgaLayoutConfig mLayoutAndTipConfig;

    private String mSenderName;
    private String mReceiverName;
    private String mPropName;

    private OnAnimShowListner onAnimShowListner;

    /**
     * Width-to-height ratio of the SVGA video. It stays 1 until a drawable with a non-zero size is
     * seen, and otherwise keeps the last good value.
     */
    private double mScale = 1;

    /**
     * Rebuilt on each setLayoutAndTipConfig call, so only the latest config's constraints are
     * applied.
     */
    private ConstraintSet mConstraintSet;

    public OnAnimShowListner getOnAnimShowListner() {
        return onAnimShowListner;
    }

    public void setOnAnimShowListner(OnAnimShowListner onAnimShowListner) {
        this.onAnimShowListner = onAnimShowListner;
    }


    /**
     * Refreshes the caption with the current count, for example "x4", before each pass, so the
     * text moves in step with the replays driven by onFinished and triggerDoubleHit.
     */
    public void startSvgaAndTextAnim() {
        setVisibilityState(VISIBLE);
        mLayoutTips.setGiftTip(mSenderName, mReceiverName, mPropName, "x" + mCurrentShowNumber);
        if (mSVGADrawable != null) {
            mSvgaImageView.startAnimation();
        }
    }

    /**
     * 仅仅开始动画而已
     */
    public void startSvgaAnim() {
        if (mSVGADrawable != null) {
            mSvgaImageView.startAnimation();
        }
    }

    public LiveSvgaAnimLayout(Context context) {
        this(context, null);
    }

    public LiveSvgaAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSvgaAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.lz_layout_live_svga_content, this);
        mSvgaImageView = findViewById(R.id.svgaImageView);
        mLayoutTips = findViewById(R.id.gift_Tips);

        mScreenWidth = DisplayUtil.getDisplayWidth(getContext());
        mScreenHeight = DisplayUtil.getDisplayHeight(getContext());
        setBackgroundColor(getResources().getColor(R.color.lz_color_80000000));

        mSvgaImageView.setCallback(mSvgaCallback);
    }

    public SVGADrawable getSVGADrawable() {
        return mSVGADrawable;
    }

    /**
     * A null drawable is ignored and the old one stays. Layout is re-run when a config already
     * exists, because the new drawable's video size can change mScale and so the view's size.
     */
    public void setSVGADrawable(SVGADrawable mSVGADrawable) {
        if (mSVGADrawable == null ){
            return;
        }
        this.mSVGADrawable = mSVGADrawable;
        mSvgaImageView.setImageDrawable(mSVGADrawable);
        // One loop per start, so each pass ends and reaches mSvgaCallback.onFinished, which
        // decides whether to replay.
        mSvgaImageView.setLoops(1);
        if (mLayoutAndTipConfig != null) {
            setLayoutAndTipConfig(mLayoutAndTipConfig);
        }
    }

    public SvgaLayoutConfig getLayoutAndTipConfig() {
        return mLayoutAndTipConfig;
    }

    /**
     * 设置显示模式和 tips 文字显示位置的
     */
    public void setLayoutAndTipConfig(SvgaLayoutConfig config) {
        mLayoutAndTipConfig = config;
        if (mLayoutAndTipConfig == null) {
            return;
        }

        // The video size is read only when both the drawable and its video item exist; otherwise
        // the previous mScale is reused.
        if (mSVGADrawable != null && mSVGADrawable.getVideoItem() != null) {
            double w = mSVGADrawable.getVideoItem().getVideoSize().getWidth();
            double h = mSVGADrawable.getVideoItem().getVideoSize().getHeight();
            Logz.d("w = " + w);
            Logz.d("h = " + h);

            // A zero dimension would give a zero or infinite ratio, so in that case mScale is left
            // as it was.
            if ((w != 0 && h != 0)) {
                mScale = w / h;
            }
        }

        // Height that keeps the video's ratio when its width fills the screen. A 750x1334 video
        // gives mScale of about 0.5622, and on a 1080-wide screen this is 1080 / 0.5622 = 1920.
        int matchWidth = (int) (mScreenWidth / mScale);

        // Width that keeps the ratio when the height fills the screen. With the same 0.5622 and a
        // 1920-high screen this is 1079.
        int matchHeight = (int) (mScreenHeight * mScale);

        mConstraintSet = new ConstraintSet();
        // Left and right always go to the parent, so the animation is horizontally centred in
        // every mode.
        mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

        // Modes 1 and 2 pin only the top or the bottom edge. Mode 3 fills the height and uses
        // matchHeight as the width. Any other value centres the animation vertically at full
        // screen width.
        switch (mLayoutAndTipConfig.contentMode) {
            case 1: // 顶部对齐，宽度铺满
                mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                mConstraintSet.constrainHeight(mSvgaImageView.getId(), matchWidth);
                mConstraintSet.constrainWidth(mSvgaImageView.getId(), mScreenWidth);
                break;
            case 2: // 底部对齐，宽度铺满
                mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                mConstraintSet.constrainHeight(mSvgaImageView.getId(), matchWidth);
                mConstraintSet.constrainWidth(mSvgaImageView.getId(), mScreenWidth);
                break;
            case 3: // 居中，高度铺满
                mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                mConstraintSet.constrainHeight(mSvgaImageView.getId(), mScreenHeight);
                mConstraintSet.constrainWidth(mSvgaImageView.getId(), matchHeight);
                break;
            default: // 居中，宽度铺满
                mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                mConstraintSet.constrainHeight(mSvgaImageView.getId(), matchWidth);
                mConstraintSet.constrainWidth(mSvgaImageView.getId(), mScreenWidth);
                break;
        }

        // Caption placement: 0 puts its bottom 20dp above the animation's bottom, 1 puts it 20dp
        // above the animation's top, and 2 puts it 20dp below the parent's top. -180 and 3 put it
        // 180dp above the parent's bottom, 4 centres it, 5 hides it, and any other value puts it
        // 20dp below the animation.
        switch (mLayoutAndTipConfig.textPosition) {
            case 0:
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                mConstraintSet.constrainHeight(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                mConstraintSet.constrainWidth(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.BOTTOM, mSvgaImageView.getId(), ConstraintSet.BOTTOM, DisplayUtil.dip2px(getContext(), defaultMarginDp));
                break;
            case 1:
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                mConstraintSet.constrainHeight(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                mConstraintSet.constrainWidth(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.BOTTOM, mSvgaImageView.getId(), ConstraintSet.TOP, DisplayUtil.dip2px(getContext(), defaultMarginDp));
                break;
            case 2:
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                mConstraintSet.constrainHeight(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                mConstraintSet.constrainWidth(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, DisplayUtil.dip2px(getContext(), defaultMarginDp));
                break;
            case -180:
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DisplayUtil.dip2px(getContext(), 180));
                mConstraintSet.constrainHeight(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                mConstraintSet.constrainWidth(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                break;
            case 3:
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DisplayUtil.dip2px(getContext(), 180));
                mConstraintSet.constrainHeight(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                mConstraintSet.constrainWidth(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                break;
            case 4:
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                mConstraintSet.constrainHeight(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                mConstraintSet.constrainWidth(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                break;
            case 5:
                // Hides the caption and adds no constraints for it.
                mLayoutTips.setVisibility(GONE);
                break;
            default:
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                mConstraintSet.constrainHeight(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                mConstraintSet.constrainWidth(mLayoutTips.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.TOP, mSvgaImageView.getId(), ConstraintSet.BOTTOM, DisplayUtil.dip2px(getContext(), defaultMarginDp));
                break;
        }

        // Applies the constraints built above to the animation view and the caption inside this
        // layout.
        mConstraintSet.applyTo(LiveSvgaAnimLayout.this);
    }

    /**
     * 设置动画相关的数据
     *
     * @param mCurrentShowNumber 初次播放的个数
     * @param endNumber          最终的个数
     * @param step               增加的步数
     * @param senderName         发送者的名字
     * @param receiverName       接收者的名字
     * @param giftName           礼物的名字
     */
    public void setAnimData(int mCurrentShowNumber, int endNumber, int step, String senderName, String receiverName, String giftName) {
        // Only stores the values. Nothing plays until executeAnimtion, and onFinished later reads
        // these fields to continue the combo.
        mEndNumber = endNumber;
        this.mCurrentShowNumber = mCurrentShowNumber;
        mStep = step;
        mSenderName = senderName;
        mReceiverName = receiverName;
        mPropName = giftName;
    }

    /**
     * 执行公屏礼物动画，第一次连送时的动画
     */
    public void executeAnimtion(int delayShowTime) {
        // A zero end count or a zero step is treated as not initialised; a zero step could also
        // never move the combo forward.
        if (mEndNumber == 0 || mStep == 0) {
            Logz.d("please set setAnimData()");
            return;
        }
        // Without a config no constraints have been applied, so playback is refused.
        if (mLayoutAndTipConfig == null) {
            Logz.d("please set setLayoutAndTipConfig()");
            return;
        }
        setVisibilityState(VISIBLE);
        // The caller's delay becomes the image view's given duration for this first pass; later
        // passes set their own duration.
        mSvgaImageView.setGivenDuration(delayShowTime);
        startSvgaAndTextAnim();
    }

    private void setVisibilityState(int visibility) {
        setVisibility(visibility);
    }

    /**
     * 动画播放完毕后，未达到最终个数则继续播放，否则隐藏并回调
     */
    private SVGACallback mSvgaCallback = new SVGACallback() {
        @Override
        public void onPause() {
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int frame, double percentage) {

        }

        @Override
        public void onFinished() {
            Ln.e("LiveSvgaLayout onFinished=======");
            // Replays while the shown count is below the target. With count 1, end 10 and step 3,
            // the passes show x4 and x7 with the 1000 ms duration, then x10 with 0, and the next
            // finish hides the view.
            if (mCurrentShowNumber < mEndNumber) {
                mCurrentShowNumber = mCurrentShowNumber + mStep;
                Ln.e("LiveSvgaLayout ======= 2 " + mCurrentShowNumber);
                if (mCurrentShowNumber < mEndNumber) {
                    mSvgaImageView.setGivenDuration(DOUBLECLICKED_ANIM_DURATION);
                } else {
                    mSvgaImageView.setGivenDuration(0);
                }
                startSvgaAndTextAnim();
            } else {
                Ln.e("LiveSvgaLayout ======= mPresenter");
                setVisibilityState(GONE);
                if (onAnimShowListner != null) {
                    onAnimShowListner.onShowFinish();
                }
            }
        }
    };

    /**
     * Called when a newer hit total arrives; only a total higher than the count shown has any
     * effect.
     */
    public void triggerDoubleHit(int trueHitCount, boolean isHide) {
        Ln.e("triggerDoubleHit====");
        if (mCurrentShowNumber < trueHitCount) {
            // When isHide is false, raising the target is enough, because the running pass's
            // onFinished will see the new end and keep stepping.
            mEndNumber = trueHitCount;
            if (isHide) {
                // When isHide is true, the count steps at once and a new pass starts with
                // ANIM_DURATION.
                mCurrentShowNumber += mStep;
                mSvgaImageView.setGivenDuration(ANIM_DURATION);
                startSvgaAndTextAnim();
            }
        }
    }
}
