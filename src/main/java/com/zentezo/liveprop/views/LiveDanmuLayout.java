/*
 * Shows one horizontal row (a "channel") for a live gift or comment entry: sender avatar and
 * level, text, a gift image and an animated count, all over a gradient shape drawn in
 * dispatchDraw. showDanmuView binds a LiveDanmu, picks colours, rebuilds the count text inside
 * mRightLayout and calls start(), which runs two springs: one slides the whole row in from
 * off-screen, and one slides the count text in through LiveLizhiText.addNumAnimation. When the
 * count spring rests, the row either schedules mDismissRunnable (which can call addNumToDanmu
 * repeatedly to swap in a new count text) or waits for delayDismissDanmuView. A six-second timeout
 * forces dismissal. The flags isShowIng, isForceDisMiss and isImmedDismiss are shared by all of
 * these paths, and every spring comes from mSpringSystem, so the view must be attached before any
 * show, move or dismiss call.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.zentezo.livebase.common.models.bean.LiveShortString;
import com.zentezo.livebase.common.utils.UrlUtils;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.utils.DisplayUtil;
import com.nineoldandroids.view.ViewHelper;
import com.dorvinia.cylavik.library.ImageLoaderOptions;
import com.dorvinia.cylavik.library.LZImageLoader;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

public class LiveDanmuLayout extends ConstraintLayout {
    private final String TAG = "LiveDanmuLayout";

    /**
     * item容器高度及尺寸
     */
    private static class Config{
        /**
         * Sizes used when isMini is false; Banned holds the smaller sizes used when isMini is
         * true. The pixel values are computed once, when the class is initialised.
         */
        static class Normal {
            static int CONTAINER_HEIGHT = DisplayUtil.dip2px(56);
            static int LIZHI_IMAGE_SIZE = DisplayUtil.dip2px(36);
            /**
             * Values ending in _SP are text sizes passed to setTextSize, not pixel sizes.
             */
            static float LIZHI_X_SP = 20f;
            static float LIZHI_NUM_SP = 36f;
        }

        static class Banned {
            static  int CONTAINER_HEIGHT = DisplayUtil.dip2px(32);
            static int LIZHI_IMAGE_HEIGHT = DisplayUtil.dip2px(20);
            static float LIZHI_X_SP = 10f;
            static float LIZHI_NUM_SP = 16f;
        }
    }

    /**
     * Changed only through setMiniDanmu. It selects Config.Banned over Config.Normal sizes and the
     * single combined text view over separate name and content views.
     */
    private boolean isMini = false;

    /**
     * item左右移动的间距
     */
    private int LEFT_MARGIN;

    /**
     * 屏幕宽度
     */
    private float SCREEN_WIDTH;

    /**
     * 送的礼物个数开始的位置偏移值
     */
    private int NUMBER_TRANSLATION_WIDTH;


    /**
     * rtl 布局 送的礼物个数开始的位置偏移值
     */
    private int RTL_NUMBER_TRANSLATION_WIDTH;

    /**
     * 送的礼物个数布局初始最小宽度
     */
    private int NUMBER_LAYOUT_MIN_WIDTH;
    /**
     * Leading-side margin given to every count text added to mRightLayout. It also feeds the two
     * translation widths computed in initParams.
     */
    private int NUMBER_LEFT_MARGIN;
    private boolean show;

    /**
     * Channel index passed to every listener callback. isSelfDanmu requires it to be 1, and
     * moveToParentTop replaces it only after its move spring has come to rest.
     */
    private int mIndex;

    public boolean isEmpty() {
        return isEmpty;
    }

    /**
     * 是否为空闲
     */
    private boolean isEmpty = true;

    //默认right x num背景颜色
    @ColorInt
    private static final int COLOR_NORMAL = Color.parseColor("#007A81");

    // 8888以上的
    @ColorInt
    private static final int COLOR_GOLD = Color.parseColor("#FBAC2A");


    private FrameLayout.LayoutParams mLayoutParams;
    /**
     * RGB of the background gradient, starting from COLOR_NORMAL. The shader always uses alpha 255
     * at the leading edge and 26 at the trailing edge, so any alpha in a supplied colour is
     * dropped.
     */
    private int mBackgroundColorR = Color.red(COLOR_NORMAL);
    private int mBackgroundColorG = Color.green(COLOR_NORMAL);
    private int mBackgroundColorB = Color.blue(COLOR_NORMAL);
    /**
     * True after setDanmuLayoutBackgroundColor. While it is true, showDanmuView and addNumToDanmu
     * keep the supplied colour instead of switching between COLOR_NORMAL and COLOR_GOLD.
     * setDefaultBackground sets it back to false.
     */
    private boolean hasBackgroundColor = false;
    /**
     * 控制显示和消失的状态
     * 一个控制入场不能消失，一个控制到了停留时间后要消失
     */
    public boolean isShowIng;
    /**
     * Set true by showDanmuView and false when a slide-out spring comes to rest. This lets
     * dismissForceDanmuView still run after isShowIng has been cleared but before that slide-out
     * finishes.
     */
    public boolean isForceDisMiss;
    /**
     * Set true by both dismiss methods and false by showDanmuView. For a type-0 entry,
     * showRightView checks it when its spring rests and dismisses at once instead of posting the
     * first delay.
     */
    public boolean isImmedDismiss;
    /**
     * Created in onAttachedToWindow, and every spring in this class is taken from it. Calling
     * showDanmuView, moveToParentTop or a dismiss method before attachment would dereference null.
     */
    private SpringSystem mSpringSystem;
    /**
     * Set by showDanmuView. mDismissRunnable, addNumToDanmu and showRightView read it without a
     * null check, so showDanmuView must have run first.
     */
    public LiveDanmu mLiveDanmu;

    /**
     * Distance the row travels when it slides out, set to screen width plus 20dp so it clears the
     * 16dp leading margin. Example: a 1080px screen at density 3 gives 1080 + 60 = 1140, so the
     * row moves from 0 to -1140 in LTR.
     */
    private int mItemWidth;
    /**
     * Main-thread handler used only for mDismissRunnable. The timeout runnable goes through
     * View.postDelayed instead, so each must be cancelled with its matching removeCallbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLiveId;
    private LiveDanmuListener mLiveDanmuListener;
    /**
     * Red is the default count colour set. The orange set below is used for mType 1, unless the
     * entry is at or above 8888. All six colours are resolved once, in the constructor.
     */
    private int mRedTextColor;
    private int mOrangeTextColor;
    private int mRedStartColor;
    private int mRedEndColor;
    private int mOrangeStartColor;
    private int mOrangeEndColor;
    /**
     * Passed to every addNumAnimation call, so each count text created here reports through the
     * same listener.
     */
    private LiveLizhiText.FireWorkListener mFireWorkListener;
    /**
     * For mType 0, a positive getNextDelay replays the count animation with the current
     * sum, and at rest that animation reposts this runnable after the same delay in milliseconds.
     * Zero or less ends the chain and slides the row out. Other types slide the row out directly.
     */
    private Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLiveDanmu.mType == 0) {
                // The returned value both decides whether the chain continues and becomes the next
                // delay. addNumToDanmu hands it back to postDelayed when the count spring rests.
                int second = mLiveDanmu.getNextDelay();
                if (second > 0) {
                    int curPropSum = mLiveDanmu.getCurPropSum();
                    addNumToDanmu(curPropSum, second);
                }
                else {
                    dismissDanmuView();
                }
            } else {
                dismissDanmuView();
            }
        }
    };

    public LiveDanmuLayout(Context context) {
        this(context, null);
    }

    public LiveDanmuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initParams must run before initView because initView reads LEFT_MARGIN. The paint, path and
     * rect are created after inflation, and dispatchDraw null-checks mLeftArcRectF, so an early
     * draw skips the background shape.
     */
    public LiveDanmuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context);
        initView(context);

        mBgGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPath = new Path();
        mLeftArcRectF = new RectF();

        Resources res = getResources();
        mRedTextColor = res.getColor(R.color.lz_color_fe5656);
        mRedStartColor = res.getColor(R.color.lz_color_ff8888);
        mRedEndColor = res.getColor(R.color.lz_color_fe5555);

        mOrangeTextColor = res.getColor(R.color.lz_color_f0c228);
        mOrangeStartColor = res.getColor(R.color.lz_color_fff952);
        mOrangeEndColor = res.getColor(R.color.lz_color_f0bf25);
    }

    /**
     * Example: a minimum layout width of 100px and a margin of 10px give NUMBER_TRANSLATION_WIDTH
     * = 90 and RTL_NUMBER_TRANSLATION_WIDTH = 80. The first value is where a new count text starts
     * before it slides to 0.
     */
    private void initParams(Context context) {
        LEFT_MARGIN = DisplayUtil.dip2px(context, 16);
        // Cached once. start() uses it as the off-screen offset, while showLeftView reads the
        // display width again on every frame.
        SCREEN_WIDTH = DisplayUtil.getDisplayWidth(context);
        NUMBER_LAYOUT_MIN_WIDTH = getResources().getDimensionPixelSize(R.dimen.lz_danmu_right_layout_width);
        NUMBER_LEFT_MARGIN = getResources().getDimensionPixelSize(R.dimen.lz_live_danmu_lizhi_num_margin_left);
        NUMBER_TRANSLATION_WIDTH = NUMBER_LAYOUT_MIN_WIDTH - NUMBER_LEFT_MARGIN;
        RTL_NUMBER_TRANSLATION_WIDTH = NUMBER_LAYOUT_MIN_WIDTH - NUMBER_LEFT_MARGIN - NUMBER_LEFT_MARGIN;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new spring system is created on every attach. Springs created before a detach keep the
        // system they came from.
        mSpringSystem =SpringSystem.create();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (DisplayUtil.isRtl(getContext())) {
            mLeftArcRectF.set(w - h, 0, w, h);
        } else {
            mLeftArcRectF.set(0, 0, h, h);
        }
        // Until the view has a real size the paint keeps its old shader, or none.
        // innerSetBackground stores colours without building a shader in that case, and this
        // method builds it later from the stored values.
        if (w > 0 && h > 0) {

            if (DisplayUtil.isRtl(getContext())) {
                mBgGradientPaint.setShader(new LinearGradient(w, h / 2f, 0, h / 2f,
                        new int[]{Color.argb(255, mBackgroundColorR, mBackgroundColorG, mBackgroundColorB),Color.argb(26, mBackgroundColorR, mBackgroundColorG, mBackgroundColorB)},
                        null,
                        Shader.TileMode.CLAMP));
            } else {
                mBgGradientPaint.setShader(new LinearGradient(0, h / 2f, w, h / 2f,
                        new int[]{Color.argb(255, mBackgroundColorR, mBackgroundColorG, mBackgroundColorB), Color.argb(26, mBackgroundColorR, mBackgroundColorG, mBackgroundColorB)},
                        null,
                        Shader.TileMode.CLAMP));
            }
        }

    }

    /**
     * The supplied colour persists across entries until setDefaultBackground runs, which happens
     * only from inside this class when hasBackgroundColor is false.
     */
    public void setDanmuLayoutBackgroundColor(@ColorInt int intColor) {
        hasBackgroundColor = true;
        innerSetBackground(intColor);
    }

    private void setDefaultBackground(@ColorInt int intColor){
        hasBackgroundColor = false;
        innerSetBackground(intColor);
    }

    /**
     * Stores the RGB first so onSizeChanged can use it later. The shader is rebuilt only if the
     * view already has a size.
     */
    private void innerSetBackground(@ColorInt int intColor) {
        mBackgroundColorR = Color.red(intColor);
        mBackgroundColorG  = Color.green(intColor);;
        mBackgroundColorB  = Color.blue(intColor);
        if (getWidth() > 0 && getHeight() > 0) {
            if (DisplayUtil.isRtl(getContext())) {
                mBgGradientPaint.setShader(new LinearGradient(getWidth(), getHeight() / 2f, 0, getHeight() / 2f,
                        new int[]{Color.argb(255, mBackgroundColorR, mBackgroundColorG, mBackgroundColorB), Color.argb(26, mBackgroundColorR, mBackgroundColorG, mBackgroundColorB)},
                        null,
                        Shader.TileMode.CLAMP));
            } else {
                mBgGradientPaint.setShader(new LinearGradient(0, getHeight() / 2f, getWidth(), getHeight() / 2f,
                        new int[]{Color.argb(255, mBackgroundColorR, mBackgroundColorG, mBackgroundColorB), Color.argb(26, mBackgroundColorR, mBackgroundColorG, mBackgroundColorB)},
                        null,
                        Shader.TileMode.CLAMP));
            }
        }
    }

    TextView mBanModeDanmuText;
    UserIconHollowImageView mIcoImg;
    LiveUserLevelLayout mLiveUserLevelLayout;
    TextView mNameTv;
    TextView mContentTv;
    LiveLizhiText mLizhiNumTv;
    ImageView mLizhiImg;
    LiveLizhiText mLizhiXTv;
    FrameLayout mRightLayout;
    private int mRightChildCount;
    private void initView(Context context) {
        //为右滑出礼物布局预留
        int screenWidth = DisplayUtil.getDisplayWidth(context);
        // The row is 2dp wider than the screen and 56dp tall. The start-side margin goes to
        // rightMargin in RTL and leftMargin in LTR. These FrameLayout parameters are what the
        // parent receives.
        mLayoutParams = new FrameLayout.LayoutParams(screenWidth + DisplayUtil.dip2px(getContext(),2), Config.Normal.CONTAINER_HEIGHT);
        if (DisplayUtil.isRtl(getContext())) {
            mLayoutParams.rightMargin = LEFT_MARGIN;
        } else {
            mLayoutParams.leftMargin = LEFT_MARGIN;
        }
        setLayoutParams(mLayoutParams);

        // Inflates into this view. The layout must provide every id looked up below, and the count
        // text found there must be a LiveLizhiText, because later casts assume it.
        inflate(context,R.layout.lz_view_live_danmu,this);
        // 弹幕头像
        mIcoImg = (UserIconHollowImageView) findViewById(R.id.live_danmu_ico_img);
        mLiveUserLevelLayout = findViewById(R.id.live_danmu_level_layout);

        mNameTv = (TextView) findViewById(R.id.live_danmu_name_tv);
        mContentTv = (TextView) findViewById(R.id.live_danmu_content_tv);
        // 礼物个数--数字
        mLizhiNumTv = findViewById(R.id.live_danmu_lizhi_num_tv);
        // 礼物
        mLizhiImg = findViewById(R.id.live_lizhi_img);
        // 礼物x
        mLizhiXTv = findViewById(R.id.live_danmu_lizhi_x);
        mBanModeDanmuText = findViewById(R.id.live_ban_mode_danmu_text);
        //送的礼物个数布局
        mRightLayout = findViewById(R.id.live_danmu_right_layout);
        // A transparent background leaves the gradient path drawn in dispatchDraw as the only
        // visible row shape.
        setBackgroundColor(getResources().getColor(R.color.lz_transparent));
        mItemWidth = screenWidth + DisplayUtil.dip2px(getContext(), 20);
        // Number of children the layout itself gives mRightLayout. Any child beyond this count was
        // added at runtime as a LiveLizhiText, and the child at index mRightChildCount - 1 is
        // treated as the current count text.
        mRightChildCount = mRightLayout.getChildCount();
        Logz.d("mRightChildCount==%s",mRightChildCount);
    }

    /**
     * 追加礼物数量
     *
     */
    public void addNumToDanmu(int lizhiNum,int second) {
        // 移除超时任务
        removeTimeOut();
        // Colour choice: red by default, orange for mType 1, and back to red for entries at or
        // above 8888, which also switch to the gold background unless an external colour is set.
        int textColor = mRedTextColor;
        int startColor = mRedStartColor;
        int endColor = mRedEndColor;


        if (mLiveDanmu.mType == 1) { //自己的送的礼物，橙色
            textColor = mOrangeTextColor;
            startColor = mOrangeStartColor;
            endColor = mOrangeEndColor;
        }

        if (mLiveDanmu.isNoLessThan8888()) {
            if (!hasBackgroundColor) {
                setDefaultBackground(COLOR_GOLD);
            }
            textColor = mRedTextColor;
            startColor = mRedStartColor;
            endColor = mRedEndColor;
        }
        // The new count text starts invisible and shifted by NUMBER_TRANSLATION_WIDTH (see
        // initLizhiText). The spring below reveals it and slides it in over the old one.
        final LiveLizhiText liveLizhiText = getLiveLizhiText(startColor, endColor, textColor);
        liveLizhiText.setFontText(String.valueOf(lizhiNum));
        Logz.w("mRightLayout.getChildCount()==" + mRightLayout.getChildCount());
        // If every child has been removed, the last known count text is put back so the indexing
        // below has something to work with.
        if (mRightLayout.getChildCount() == 0) {
            if (mLizhiNumTv != null) {
                mRightLayout.addView(mLizhiNumTv);
            }
        }
        Logz.w("mRightChildCount==" + mRightChildCount);
        // Each pass stops and removes the child at index mRightChildCount - 1, once for each child
        // above the layout's own count. Example: mRightChildCount 1 and 3 children gives two
        // passes, leaving one child, which then becomes mLizhiNumTv.
        if (mRightLayout.getChildCount() > mRightChildCount) {
            for (int i = mRightChildCount, size = mRightLayout.getChildCount(); i < size; i++) {
                LiveLizhiText child = (LiveLizhiText) mRightLayout.getChildAt(mRightChildCount - 1);
                child.stop();
                mRightLayout.removeView(child);
            }
            mLizhiNumTv = (LiveLizhiText) mRightLayout.getChildAt(mRightChildCount - 1);
        }
        FrameLayout.LayoutParams liveLizhiTextParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        liveLizhiTextParam.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        if (DisplayUtil.isRtl(getContext())) {
            liveLizhiTextParam.rightMargin = NUMBER_LEFT_MARGIN;
        } else {
            liveLizhiTextParam.leftMargin = NUMBER_LEFT_MARGIN;
        }
        mRightLayout.addView(liveLizhiText, liveLizhiTextParam);
        // The new sum is stored before the animation runs, so getCurrLizhiCount and
        // compareLiveCount see it straight away.
        mLiveDanmu.curPropSum = lizhiNum;
        liveLizhiText.setLiveDanmu(mLiveDanmu);
        liveLizhiText.addNumAnimation(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                Logz.w("onSpringUpdate");
                if (isShowIng) {
                    if (DisplayUtil.isRtl(getContext())) {
                        float ratioY = (float) (1 - spring.getCurrentValue());
                        liveLizhiText.setTranslationX(-NUMBER_TRANSLATION_WIDTH * ratioY);
                        mLizhiNumTv.setAlpha(ratioY);
                    } else {
                        float ratioY = (float) (1 - spring.getCurrentValue());
                        liveLizhiText.setTranslationX(NUMBER_TRANSLATION_WIDTH * ratioY);
                        mLizhiNumTv.setAlpha(ratioY);
                    }
                }
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                Logz.w("onSpringAtRest");
                if (isShowIng) {
                    if (liveLizhiText != null) {
                        // Re-adds the new text if it has been detached from mRightLayout by this
                        // point.
                        if (liveLizhiText.getParent() == null) {
                            mRightLayout.addView(liveLizhiText);
                        }
                    }


                    liveLizhiText.stop();
                    Logz.w("onSpringAtRest index = %s, mRightLayout.getCount=%s", mIndex, mRightLayout.getChildCount());
                    Logz.w("onSpringAtRest index = %s, mLizhiNumTv.getVisible=%s", mIndex, mLizhiNumTv.getVisibility());
                    Logz.w("onSpringAtRest index = %s, liveLizhiText.getVisible=%s", mIndex, liveLizhiText.getVisibility());
                    Logz.w("onSpringAtRest index = %s, mLizhiNumTv.getParent() = %s", mIndex, mLizhiNumTv.getParent());
                    Logz.w("onSpringAtRest index = %s, liveLizhiText.getParent() = %s", mIndex, liveLizhiText.getParent());
                    mRightLayout.removeView(mLizhiNumTv);
                    mLizhiNumTv = liveLizhiText;
                    //礼物弹幕延迟后下去
                    if (mLiveDanmu.mType == 0) {
                        mHandler.postDelayed(mDismissRunnable, second);
                    }
                }

                if (mLiveDanmu != null) {
                    // 当前礼物弹幕通知总数
                    if (mLiveDanmu.mType ==0) {
                        if (mLiveDanmuListener != null) {
                            // Here the listener receives propStep, whereas showRightView reports
                            // getCurPropSum.
                            mLiveDanmuListener.show(mIndex, mLiveDanmu.propStep);
                        }
                    }
                }
                // 提交超时任务
                postTimeOutRunnable();
            }

            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
                Logz.w("onSpringActivate");
                liveLizhiText.setVisibility(VISIBLE);
                mLizhiNumTv.setAlpha(1.0f);
                mLizhiNumTv.setTranslationX(0);
                if (mLiveDanmu != null) {
                    if (mLiveDanmu.mType == 1) {
                        if (mLiveDanmuListener != null) {
                            mLiveDanmuListener.show(mIndex, mLiveDanmu.propStep);
                        }
                    }

                }
            }
        }, mFireWorkListener, this);
    }

    /**
     * Binds an entry and starts its entrance. Colours, count children and mLizhiNumTv are all
     * settled before start() because start() animates mLizhiNumTv. The flags are reset just before
     * start so that both dismiss paths and the spring callbacks treat the row as showing.
     */
    public void showDanmuView(final LiveDanmu liveDanmu, int topMargin) {
        mLiveDanmu = liveDanmu;
        // 设置封面
        renderCover(liveDanmu);
        // Mini mode has no avatar or level views to fill, so user rendering and the avatar click
        // listener are skipped.
        if (!isMini) {
            mIcoImg.setUser(liveDanmu.mLiveUser);
            mLiveUserLevelLayout.setVisibility(GONE);

            if (liveDanmu.mLiveUser != null) {
                mLiveUserLevelLayout.renderViewByLiveUserInfo(liveDanmu.mLiveUser);
                if (liveDanmu.mLiveUser != null && liveDanmu.mLiveUser.iconIds != null) {
                    for (LiveShortString s : liveDanmu.mLiveUser.iconIds) {
                        Ln.i("弹道显示icon - %s", s.toString());
                    }
                }
            }

            // The listener captures the liveDanmu of this call and is replaced on each show, so a
            // click always reports the entry currently bound.
            mIcoImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLiveDanmuListener != null) {
                        mLiveDanmuListener.onUserHeadClick(mIndex, liveDanmu);
                    }
                }
            });
        }
        // 默认红色
        int textColor = mRedTextColor;
        int startColor = mRedStartColor;
        int endColor = mRedEndColor;
        if (liveDanmu.mType == 1) { //自己的送的礼物，橙色
            textColor = mOrangeTextColor;
            startColor = mOrangeStartColor;
            endColor = mOrangeEndColor;
        }
        //    8888及以上的是金的
        if (liveDanmu.isNoLessThan8888()) {
            if (!hasBackgroundColor) {
                setDefaultBackground(COLOR_GOLD);
            }
            textColor = mRedTextColor;
            startColor = mRedStartColor;
            endColor = mRedEndColor;
        } else {
            // Entries below 8888 restore COLOR_NORMAL, so a gold background does not carry over
            // from the previous entry unless an external colour is set.
            if (!hasBackgroundColor) {
                setDefaultBackground(COLOR_NORMAL);
            }
        }

        int size = mRightLayout.getChildCount();
        Logz.w("size==" + size);
        Logz.w("mRightChildCount==" + mRightChildCount);
        // Each pass removes the child at index mRightChildCount, which clears every runtime-added
        // count text. Example: 1 child from the layout and 3 children in total gives two removals
        // at index 1, leaving only the layout's own child.
        if (size > mRightChildCount) {
            for (int i = mRightChildCount; i < size; i++) {
                LiveLizhiText child = (LiveLizhiText) mRightLayout.getChildAt(mRightChildCount);
                child.stop();
                mRightLayout.removeView(child);
            }
        }
        // An earlier swap in addNumToDanmu can leave fewer children than the layout started with.
        // Example: mRightChildCount 1 and 0 children adds one fresh text, so index
        // mRightChildCount - 1 exists for the cast below.
        if (mRightLayout.getChildCount() < mRightChildCount) {
            Logz.w("mRightChildCount==" +mRightChildCount);
            final LiveLizhiText liveLizhiText = getLiveLizhiText(startColor, endColor, textColor);
            FrameLayout.LayoutParams liveLizhiTextParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            liveLizhiTextParam.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            if (DisplayUtil.isRtl(getContext())) {
                liveLizhiTextParam.rightMargin = NUMBER_LEFT_MARGIN;
            } else {
                liveLizhiTextParam.leftMargin = NUMBER_LEFT_MARGIN;
            }
            mRightLayout.addView(liveLizhiText, liveLizhiTextParam);
        }


        // This cast requires the child at that index to be a LiveLizhiText.
        mLizhiNumTv = (LiveLizhiText) mRightLayout.getChildAt(mRightChildCount - 1);
        Logz.d("mLizhiNumTv getVisible()...===%s", mLizhiNumTv.getVisibility());

        mLizhiNumTv.setTextColor(textColor);
        mLizhiNumTv.setShaderColor(startColor, endColor);

        mLizhiXTv.setTextColor(textColor);
        mLizhiXTv.setShaderColor(startColor, endColor);
        renderContentText(liveDanmu);
        mLizhiNumTv.setFontText(String.valueOf(liveDanmu.getCurPropSum()));

        mLiveDanmu.mLiveDanmuLayout = this;

        // topMargin places the row vertically in its parent. It is applied through setLayoutParams
        // before start() so the entrance begins at the right height.
        mLayoutParams.topMargin = topMargin;
        isImmedDismiss = false;
        isShowIng = true;
        isForceDisMiss = true;
        setLayoutParams(mLayoutParams);
        start();
    }

    /**
     * A cover URL is loaded at a square size that depends on the mode. Without a cover, mPropType
     * 2 shows the placeholder logo and every other type hides the image.
     */
    private void renderCover(LiveDanmu danmu) {
        if (!TextUtils.isNullOrEmpty(danmu.mPropCover)) {
            mLizhiImg.setVisibility(VISIBLE);

            int width = isMini ? Config.Banned.LIZHI_IMAGE_HEIGHT : Config.Normal.LIZHI_IMAGE_SIZE;
            int height = isMini ? Config.Banned.LIZHI_IMAGE_HEIGHT : Config.Normal.LIZHI_IMAGE_SIZE;
            ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                    .placeholder(R.drawable.lz_lizhi_logo)
                    .override(width, height)
                    .dontAnimate().build();

            LZImageLoader.getInstance().displayImage(UrlUtils.checkUrl(danmu.mPropCover), mLizhiImg, options);
        } else {
            if (danmu.mPropType == 2) {
                mLizhiImg.setImageResource(R.drawable.lz_lizhi_logo);
                mLizhiImg.setVisibility(VISIBLE);
            } else {
                mLizhiImg.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置内容
     *
     * @param danmu 弹幕
     */

    private void renderContentText(LiveDanmu danmu) {
        // Mini mode joins name and content with a single space in one view; null parts become
        // empty strings. mLiveUser is dereferenced without a check, so it must be non-null.
        if (isMini) {
            String name = danmu.mLiveUser.name != null ? danmu.mLiveUser.name : "";
            String content = danmu.mContent != null ? danmu.mContent : "";
            mBanModeDanmuText.setText(name + " " +content);
        } else {
            // 用户名
            mNameTv.setText(danmu.mLiveUser.name != null ? danmu.mLiveUser.name : "");
            // 弹幕详情
            mContentTv.setText(danmu.mContent != null ? danmu.mContent : "");
        }
    }

    /**
     * Inflating with mRightLayout as the parent supplies its layout parameters, while attachToRoot
     * false leaves adding the view to the caller.
     */
    private LiveLizhiText getLiveLizhiText(@ColorInt int startColor, @ColorInt int endColor, @ColorInt int textColor) {
        final LiveLizhiText liveLizhiText = (LiveLizhiText) LayoutInflater.from(getContext()).inflate(R.layout.lz_view_live_hit_lizhi_text, mRightLayout, false);
        initLizhiText(liveLizhiText, startColor, endColor, textColor);
        return liveLizhiText;
    }

    /**
     * Starting INVISIBLE and shifted by NUMBER_TRANSLATION_WIDTH means nothing shows until a
     * spring's onSpringActivate makes the text visible.
     */
    private void initLizhiText(LiveLizhiText liveLizhiText, @ColorInt int startColor, @ColorInt int endColor, @ColorInt int textColor) {
        liveLizhiText.setShaderColor(startColor, endColor);
        liveLizhiText.setTextColor(textColor);
        liveLizhiText.setTextSize(isMini ? Config.Banned.LIZHI_NUM_SP : Config.Normal.LIZHI_NUM_SP);
        liveLizhiText.setVisibility(INVISIBLE);
        liveLizhiText.setTranslationX(NUMBER_TRANSLATION_WIDTH);
        liveLizhiText.setGravity(Gravity.CENTER);
    }

    /**
     * Hides the row and shifts it one cached screen width toward the trailing side (positive in
     * LTR, negative in RTL) before the entrance springs run, which also clears any offset left by
     * a previous slide-out.
     */
    private void start() {
        setVisibility(INVISIBLE);
        if (DisplayUtil.isRtl(getContext())) {
            ViewHelper.setTranslationX(this, -SCREEN_WIDTH);
        } else {
            ViewHelper.setTranslationX(this, SCREEN_WIDTH);
        }
        mLizhiNumTv.setVisibility(VISIBLE);
        showLeftView();
        showRightView();
    }

    /**
     * 按 transactionId 延迟销毁当前弹道（mType 为 0 的弹幕不处理）
     *
     * @param transactionId
     * @param delayMillis
     * @return 已处理返回true
     */
    public boolean delayDismissDanmuView(String transactionId, long delayMillis) {
        // The transactionId match treats null as equal to null. Type-0 rows are refused because
        // mDismissRunnable and getNextDelay already drive their exit. For other types the posted
        // runnable goes straight to dismissDanmuView, and a delay of 0 or less dismisses at once.
        if (isShowIng && mLiveDanmu != null
                && (mLiveDanmu.transactionId == null ? transactionId == null : mLiveDanmu.transactionId.equals(transactionId))
                && (mLiveDanmu.mType != 0)) {
            if (delayMillis > 0) {
                mHandler.postDelayed(mDismissRunnable, delayMillis);
            } else {
                dismissDanmuView();
            }

            return true;
        }
        return false;
    }

    /**
     * 销毁自身
     */
    public void dismissDanmuView() {
        // Returns at once if the row is not showing, so a repeated call does nothing. The pending
        // delay is cancelled first so it cannot start a second exit.
        if (!isShowIng) {
            return;
        }
        mHandler.removeCallbacks(mDismissRunnable);
        isImmedDismiss = true;
        isShowIng = false;

        final Spring spring = mSpringSystem.createSpring();
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // The spring goes from 0 to 1, so the offset goes from 0 to mItemWidth toward the
                // leading side. Example: value 0.5 with mItemWidth 1140 gives -570 in LTR and +570
                // in RTL.
                float fdMargin = (float) spring.getCurrentValue();
                if (DisplayUtil.isRtl(getContext())) {
                    ViewHelper.setTranslationX(LiveDanmuLayout.this, fdMargin * mItemWidth);
                } else {
                    ViewHelper.setTranslationX(LiveDanmuLayout.this, -fdMargin * mItemWidth);
                }
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);

                spring.destroy();
                // At rest the runtime count texts are stopped and removed, mLizhiNumTv is
                // re-pointed at index mRightChildCount - 1, and the listener gets end(false,
                // index). The row keeps its off-screen offset until start() resets it.
                isForceDisMiss = false;
                int size = mRightLayout.getChildCount();

                if (size > mRightChildCount) {
                    for (int i = mRightChildCount; i < size; i++) {
                        LiveLizhiText child = (LiveLizhiText) mRightLayout.getChildAt(mRightChildCount - 1);
                        child.stop();
                        mRightLayout.removeView(child);
                    }
                }
                mLizhiNumTv = (LiveLizhiText) mRightLayout.getChildAt(mRightChildCount - 1);
                if (mLiveDanmuListener != null) {
                    mLiveDanmuListener.end(false, mIndex);
                }
            }

            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
            }
        });
        spring.setEndValue(1);
    }

    /**
     * 强制销毁自身
     */
    public void dismissForceDanmuView() {
        // Runs if the row is showing, or if an earlier slide-out has not yet come to rest, in
        // which case a second slide-out spring starts. The animation and cleanup match
        // dismissDanmuView.
        if (!isShowIng && !isForceDisMiss) {
            return;
        }
        mHandler.removeCallbacks(mDismissRunnable);
        isImmedDismiss = true;
        isShowIng = false;
        final Spring spring = mSpringSystem.createSpring();
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float fdMargin = (float) spring.getCurrentValue();
                if (DisplayUtil.isRtl(getContext())) {
                    ViewHelper.setTranslationX(LiveDanmuLayout.this, fdMargin * mItemWidth);
                } else {
                    ViewHelper.setTranslationX(LiveDanmuLayout.this, -fdMargin * mItemWidth);
                }
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                spring.destroy();
                isForceDisMiss = false;
                int size = mRightLayout.getChildCount();
                if (size > mRightChildCount) {
                    for (int i = mRightChildCount; i < size; i++) {
                        LiveLizhiText child = (LiveLizhiText) mRightLayout.getChildAt(mRightChildCount - 1);
                        child.stop();
                        mRightLayout.removeView(child);
                    }
                }
                mLizhiNumTv = (LiveLizhiText) mRightLayout.getChildAt(mRightChildCount - 1);
                if (mLiveDanmuListener != null) {
                    mLiveDanmuListener.end(false, mIndex);
                }
            }
        });
        spring.setEndValue(1);
    }


    /**
     * 返回当前弹道的礼物个数;
     */
    public int getCurrLizhiCount() {
        // Returns 0 for an idle row, so callers cannot tell an idle row from a showing row with a
        // zero sum.
        if (isShowIng && mLiveDanmu != null) {
            return mLiveDanmu.curPropSum;
        }
        return 0;
    }

    /**
     * 是否自己的礼物;
     */
    public boolean isSelfDanmu() {
        // True only for a showing row whose entry is mType 1 and whose channel index is 1.
        if (isShowIng && mLiveDanmu != null)
            if ((mLiveDanmu.mType == 1) && mIndex == 1) {
                return true;
            } else {
                return false;
            }
        return false;
    }
    /**
     * 移动到指定 topMargin 后更新 index
     */
    public boolean moveToParentTop(final int index, final int topMargin) {
        // Only moves upward: nothing happens unless the target is above the current margin.
        // Example: current 200, target 80 gives deTop 120, and at spring value 0.5 the margin is
        // 80 + 60 = 140.
        if (isShowIng && mLayoutParams.topMargin > topMargin) {
            final int deTop = mLayoutParams.topMargin - topMargin;
            final Spring spring = mSpringSystem.createSpring();
            spring.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    float stampValue = (float) spring.getCurrentValue();
                    mLayoutParams.topMargin = topMargin + (int) (deTop * (1 - stampValue));
                    setLayoutParams(mLayoutParams);
                }

                @Override
                public void onSpringAtRest(Spring spring) {
                    super.onSpringAtRest(spring);
                    spring.destroy();
                    // end(true, ...) receives the old index, because setIndex runs after the
                    // callback.
                    if (mLiveDanmuListener != null) {
                        mLiveDanmuListener.end(true, mIndex);
                    }
                    setIndex(index);
                }
            });
            spring.setEndValue(1);
            return true;
        }
        return false;
    }

    /**
     * Merges a repeat for the same transaction. mPropCount is only ever raised, never lowered, and
     * the long is narrowed to int. It returns true on a match even when the count does not change,
     * and false when the row is idle or the transaction is empty or different.
     */
    public boolean addLiveDanmu(String transactionId, long propCount) {
        if (isShowIng && mLiveDanmu != null) {
            if (!TextUtils.isEmpty(mLiveDanmu.transactionId) && mLiveDanmu.transactionId.equals(transactionId)) {
                if (propCount > mLiveDanmu.mPropCount) {
                    mLiveDanmu.mPropCount = (int) propCount;
                }
                return true;
            }
        } else {
            return false;
        }
        return false;
    }


    /**
     * 当前弹道是否空闲
     */
    public boolean isEmptyChannel() {
        // A channel counts as free as soon as isShowIng is cleared, which happens at the start of
        // a dismiss, before the slide-out ends.
        return !isShowIng;
    }


    public int getIndex() {
        return mIndex;
    }


    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setLiveDanmuListener(LiveDanmuListener liveDanmuListener) {
        this.mLiveDanmuListener = liveDanmuListener;
    }

    public void setShowFireWorkListener(LiveLizhiText.FireWorkListener listener) {
        mFireWorkListener = listener;
    }

    /**
     * Tension 100 and friction 7 produce a bouncy spring that can overshoot past 1, briefly
     * pushing the row beyond its resting place. The offset is displayWidth * (1 - value): value 0
     * is a full width away and value 1 is in place.
     */
    private void showLeftView() {
        final Spring spring = mSpringSystem.createSpring();
        //设置张力
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 7));
        spring.addListener(new SimpleSpringListener() {

            @Override
            public void onSpringUpdate(Spring spring) {
                float marginX;
                if (DisplayUtil.isRtl(getContext())) {
                    marginX = (float) (DisplayUtil.getDisplayWidth(getContext()) * (spring.getCurrentValue() -1));
                } else {
                    marginX = (float) (DisplayUtil.getDisplayWidth(getContext()) * (1 - spring.getCurrentValue()));
                }

                // show is set true on activation and false once the offset reaches 0 or less.
                if (marginX <= 0) {
                    show = false;
                }
                ViewHelper.setTranslationX(LiveDanmuLayout.this, marginX);
            }

            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
                show = true;
                setVisibility(VISIBLE);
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
     * Slides the bound count text in from NUMBER_TRANSLATION_WIDTH. On activation the row becomes
     * visible and the listener gets start. At rest the listener gets show with the current sum,
     * then the exit is scheduled according to the entry's type.
     */
    private void showRightView() {
        removeTimeOut();
        mLizhiNumTv.setTranslationX(NUMBER_TRANSLATION_WIDTH);
        mLizhiNumTv.setLiveDanmu(mLiveDanmu);
        mLizhiNumTv.addNumAnimation(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                Logz.w("spring.getCurrentValue()==" + spring.getCurrentValue());
                ViewHelper.setTranslationX(mLizhiNumTv, (float) (NUMBER_TRANSLATION_WIDTH * (1 - spring.getCurrentValue())));
            }

            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
                setVisibility(VISIBLE);
                if (mLiveDanmuListener != null) {

                    mLiveDanmuListener.start(mIndex);

                }
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                mLizhiNumTv.stop();
                if (mLiveDanmuListener != null) {
                    mLiveDanmuListener.show(mIndex, mLiveDanmu.getCurPropSum());
                }
                // 第一次回调，延迟后下去
                if (mLiveDanmu.mType == 0) {
                    if (isImmedDismiss) {
                        dismissDanmuView();
                    } else {
                        mHandler.postDelayed(mDismissRunnable, mLiveDanmu.getFirstDelay());
                    }
                } else {
                    // A non-type-0 entry with a transactionId posts no delay here, so it stays
                    // until delayDismissDanmuView or the timeout removes it. Without a
                    // transactionId it leaves after getFirstDelay.
                    if (!TextUtils.isEmpty(mLiveDanmu.transactionId)) {
                    } else {
                        mHandler.postDelayed(mDismissRunnable, mLiveDanmu.getFirstDelay());
                    }
                    postTimeOutRunnable();
                }
            }
        }, mFireWorkListener, this);
    }


    private void removeTimeOut() {
        if (mTimeOutRunnable != null) {
            removeCallbacks(mTimeOutRunnable);
        }
    }

    private void postTimeOutRunnable() {
        removeTimeOut();
        // 6000 ms after the latest post, the row is forcibly dismissed. Each postTimeOutRunnable
        // call restarts that window.
        postDelayed(mTimeOutRunnable, 1000 * 6);
    }

    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // 超时后强制移除
            Ln.e("---- mTimeOutRunnable ");
            dismissForceDanmuView();
        }
    };

    /**
     * 比较悬停的礼物有的数量
     *
     * @param num 将发送的数量
     * @return boolean
     */
    public boolean compareLiveCount(int num) {
        // True when the row is idle or the new number is strictly larger than the current sum.
        // Example: current 10 and num 10 gives false.
        if (isShowIng && mLiveDanmu != null) {
            Ln.e("LiveHitLayout - mLiveDanmu.curPropSum = %s   lizhiCount = %s", mLiveDanmu.curPropSum, num);
            boolean isBig = mLiveDanmu.curPropSum < num;
            Ln.e("LiveHitLayout - return %s", isBig);
            return isBig;
        }
        Ln.e("LiveHitLayout - default return true");
        return true;
    }

    public boolean compareLiveWeight(long weight) {
        if (isShowIng && mLiveDanmu != null) {
            Ln.e("LiveHitLayout - mLiveDanmu.mPropWeight = %s   weight = %s", mLiveDanmu.mPropWeight, weight);
            // Same rule as compareLiveCount, applied to weight: strictly larger wins, and an idle
            // row always returns true.
            boolean isBig = mLiveDanmu.mPropWeight < weight;
            Ln.e("LiveHitLayout - return %s", isBig);
            return isBig;
        }
        Ln.e("LiveHitLayout - default return true");
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels both pending timers so neither fires on a detached row. Springs that are already
        // running are not touched here.
        mHandler.removeCallbacks(mDismissRunnable);
        removeTimeOut();
    }

    private Paint mBgGradientPaint;
    private Path mBgPath;
    private RectF mLeftArcRectF;

    @Override
    public void dispatchDraw(Canvas canvas) {
        Ln.e("%s , mWidth %d, mHeight %d", TAG, getWidth(), getHeight());
        if (mLeftArcRectF != null) { //先画浅色区域背景
            int width = getWidth();
            int height = getHeight();
            // The path is reset on every frame because width and height can change between draws.
            mBgPath.rewind();
            if (DisplayUtil.isRtl(getContext())) {
                mBgPath.moveTo(width - height, 0);
                mBgPath.arcTo(mLeftArcRectF, -90, 180);
                mBgPath.lineTo(0, height);
                mBgPath.lineTo(height / 4f, height / 2f);
                mBgPath.lineTo(0, 0);
                mBgPath.lineTo(width, 0);
                mBgPath.close();
            } else {
                mBgPath.moveTo(height, 0);
                mBgPath.arcTo(mLeftArcRectF, -90, -180);
                mBgPath.lineTo(width, height);
                mBgPath.lineTo(width - height / 4f, height / 2f);
                mBgPath.lineTo(width, 0);
                mBgPath.lineTo(height, 0);
                mBgPath.close();
            }

            canvas.drawPath(mBgPath, mBgGradientPaint);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Every callback carries the channel index. end receives true after a move from
     * moveToParentTop and false after either dismiss.
     */
    public interface LiveDanmuListener {


        /**
         * 获取通道是否为空
         *
         * @param time
         * @return
         */
        boolean isEmpty(int time);

        void start(int index);

        void end(boolean isPK, int index);

        /**
         * 显示
         *
         * @param index    i
         * @param curCount 动画效果结束后 的数量
         */
        void show(int index, int curCount);

        /**
         * 点击头像
         *  @param liveDanmu
         */
        void onUserHeadClick(int index, LiveDanmu liveDanmu);
    }

    /**
     * 是否是迷你弹幕
     * @param isMini
     */
    public void setMiniDanmu(boolean isMini) {
        // Acts only when the mode actually changes. It swaps visible views and sizes, re-anchors
        // the gift image after whichever text view is now visible, and changes the container
        // height.
        if (this.isMini != isMini) {
            this.isMini = isMini;
            mIcoImg.setVisibility(isMini ? GONE : VISIBLE);
            mLiveUserLevelLayout.setVisibility(isMini ? GONE : VISIBLE);
            mNameTv.setVisibility(isMini ? GONE : VISIBLE);
            mContentTv.setVisibility(isMini ? GONE : VISIBLE);
            mBanModeDanmuText.setVisibility(isMini ? VISIBLE : GONE);

            mLizhiXTv.setTextSize(isMini ? Config.Banned.LIZHI_X_SP :Config.Normal.LIZHI_X_SP);
            mLizhiImg.getLayoutParams().height = isMini ? Config.Banned.LIZHI_IMAGE_HEIGHT : Config.Normal.LIZHI_IMAGE_SIZE;
            mLizhiImg.getLayoutParams().width = isMini ? Config.Banned.LIZHI_IMAGE_HEIGHT : Config.Normal.LIZHI_IMAGE_SIZE;

            ConstraintLayout.LayoutParams lizhiImgLayoutParams = ((ConstraintLayout.LayoutParams) mLizhiImg.getLayoutParams());
            lizhiImgLayoutParams.startToEnd = isMini ? mBanModeDanmuText.getId(): mNameTv.getId();
            // The image parameters were changed in place, so passing them back through
            // setLayoutParams is what triggers a new layout.
            mLizhiImg.setLayoutParams(mLizhiImg.getLayoutParams());

            mLayoutParams.height =  isMini ? Config.Banned.CONTAINER_HEIGHT : Config.Normal.CONTAINER_HEIGHT;
            setLayoutParams(mLayoutParams);
            if (mLizhiNumTv != null) {
                mLizhiNumTv.setTextSize(isMini ? Config.Banned.LIZHI_NUM_SP: Config.Normal.LIZHI_NUM_SP);
            }
            // Re-renders text and cover for the current entry so the sizes and views match the new
            // mode.
            if (mLiveDanmu != null) {
                renderContentText(mLiveDanmu);
            }

            //修改图片尺寸
            if (mLiveDanmu != null) {
                renderCover(mLiveDanmu);
            }
            // Clears the hidden name and content views in mini mode.
            if (isMini ) {
                mNameTv.setText("");
                mContentTv.setText("");
            }
        }
    }

    /**
     * Only stored here.
     */
    public void setLiveId(long liveId) {
        mLiveId = liveId;
    }
}
