/*
 * Shows a user's avatar frame as SVGA animations: an optional one-shot intro, then a looping frame
 * animation. startWidgetAnimation picks the case, playPreAnimation runs the intro with a finish
 * callback, and that callback switches to the loop. Whether the intro has played is stored as a
 * view tag, so it plays once until resetWidgetAnimation clears the tag. While anything is
 * animating, new calls only update the stored source; the callback or the next idle call plays it.
 */
package com.zentezo.livebase.common.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zentezo.livebase.R;
import com.zentezo.livebase.common.models.bean.SimpleLiveUserWidget;
import com.zentezo.livebase.common.utils.SVGAUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

/**
 * 用户头像挂件
 */
public class AvatarWidgetView extends LinearLayout {
    /**
     * Read when the loop starts, including from the intro's finish callback, so changing it during
     * the intro changes which loop follows.
     */
    private String animation; // 用户挂件动画资源
    private String preAnimation; //用户挂件准备动画,一次性播放资源
    SVGAImageView mSvgaWidget; // 用户挂件动画
    private Context mContext;

    public AvatarWidgetView(Context context) {
        this(context, null);
    }


    public AvatarWidgetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarWidgetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.lz_view_avatar_widget, this);
        mSvgaWidget = (SVGAImageView) findViewById(R.id.svga_widget);
    }

    /**
     * 开始真正播放动画
     */
    public void startWidgetAnimation(SimpleLiveUserWidget simpleUserLive) {
        animation = simpleUserLive.animSource;
        preAnimation = simpleUserLive.preAnimSource;

        // 播放进场动画
        if (!TextUtils.isNullOrEmpty(preAnimation) && !isLoadedPreAnimation()) { // 只播放一次
            playPreAnimation(preAnimation);
        } else if (!TextUtils.isNullOrEmpty(animation)) { // 播放头像框
            if (!mSvgaWidget.isAnimating()) { // 进场结束了再播放
                playWidgetAnimation();
            }
        } else { // 隐藏动画
            if (!mSvgaWidget.isAnimating()) { // 进场结束了再隐藏
                mSvgaWidget.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * If a loop is already running, the new source is only stored and not loaded until a later
     * idle call.
     */
    public void startWidgetAnimation(String animation) {
        this.animation = animation;
        if (!mSvgaWidget.isAnimating()) { // 进场结束了再播放
            playWidgetAnimation();
        }
    }

    public void clearWidgetAnimation() {
        // Dropping the callback keeps a stale onFinished from restarting the loop after a clear.
        mSvgaWidget.stopAnimation(true);
        mSvgaWidget.setCallback(null);
        mSvgaWidget.setImageDrawable(null);
        mSvgaWidget.setVisibility(INVISIBLE);
    }

    public void resetWidgetAnimation() {
        clearWidgetAnimation();
        // Clearing the flag lets the next start call replay the intro.
        onLoadedPreAnimation(false);
    }

    private void playPreAnimation(String preAnimation) {
        this.preAnimation = preAnimation;
        clearWidgetAnimation();
        mSvgaWidget.setVisibility(VISIBLE);
        mSvgaWidget.setLoops(1);
        mSvgaWidget.setCallback(mSvgaCallBack);
        // The flag is set before loading, so repeated start calls during the intro don't restart
        // it.
        onLoadedPreAnimation(true);
        SVGAUtil.loadSvgaAnimation(mSvgaWidget, preAnimation, true, true);
    }

    private void playWidgetAnimation() {
        Ln.d("[dev userWidget] playWidgetAnimation");
        if (!TextUtils.isNullOrEmpty(animation)) {
            mSvgaWidget.setVisibility(VISIBLE);
            mSvgaWidget.setCallback(null);
            // Zero loops makes SVGAImageView repeat forever, unlike the intro's single loop.
            mSvgaWidget.setLoops(0);
            SVGAUtil.loadSvgaAnimation(mSvgaWidget, animation, true);
        }

    }

    private void onLoadedPreAnimation(boolean isLoaded) {
        setTag(R.id.svga_widget, isLoaded);
    }

    private boolean isLoadedPreAnimation() {
        // 未设置过标记时视为未播放
        return Boolean.TRUE.equals(getTag(R.id.svga_widget));
    }

    private SVGACallback mSvgaCallBack = new SVGACallback() {
        @Override
        public void onPause() {
        }

        @Override
        public void onFinished() {
            Ln.d("[dev userWidget] onFinish play preAnimation");
            // Clearing also removes this callback. If the stored animation is empty, the view
            // stays invisible.
            clearWidgetAnimation();
            playWidgetAnimation();
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int frame, double percentage) {

        }
    };

}
