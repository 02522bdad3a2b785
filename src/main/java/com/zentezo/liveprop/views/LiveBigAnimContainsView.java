/*
 * Hosts the two big-gift players, an SVGA layout and an animation WebView, and connects them to a
 * presenter that decides what to show next. The presenter calls the onShow* methods to start an
 * animation and triggerDoubleHit to send combos. Whichever player is visible decides the current
 * view type. Each player reports the end of its show through onShowFinish, which asks the
 * presenter for the next prop, and the back key does the same.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.WindowInsets;

import com.zentezo.liveprop.R;
import com.zentezo.liveprop.component.ILiveBigAnimComponent;
import com.zentezo.liveprop.presenters.BigAnimPropPresenter;
import com.dorvinia.cylavik.svga.SVGADrawable;

public class LiveBigAnimContainsView extends ConstraintLayout implements ILiveBigAnimComponent.IView, OnAnimShowListner {

    /**
     * Type 0 means that neither player is visible; 2 is the WebView and 3 is SVGA, as chosen in
     * getCurrentShowPropViewType.
     */
    public static int VIEWTYPE_NULL = 0;

    private BigAnimPropPresenter mPresenter;

    private LiveSvgaAnimLayout mSvgaLayout;
    private LiveAnimWebView animWebView;

    public LiveBigAnimContainsView(Context context) {
        this(context, null);
    }

    public LiveBigAnimContainsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBigAnimContainsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    private void initView(Context context) {

        // The layout must contain svga_anim and webview_anim of these exact classes, or the casts
        // below fail.
        inflate(context, R.layout.lz_layout_livebiganim, this);
        mSvgaLayout = (LiveSvgaAnimLayout) findViewById(R.id.svga_anim);
        animWebView = (LiveAnimWebView) findViewById(R.id.webview_anim);
        // The presenter is created only after both players exist, and this view is registered as
        // both players' finish listener, so the end of either show moves the queue forward.
        mPresenter = new BigAnimPropPresenter(this);
        animWebView.setOnAnimShowListner(this);
        mSvgaLayout.setOnAnimShowListner(this);
    }

    private void showNextAnim() {
        if (mPresenter != null) {
            mPresenter.startShowProp();
        }
    }

    @Override
    public void onShowWebViewAnim(String url, String param, int propStep, int endProp) {
        // Only starts loading; combos are accepted once the page's bridge script has been
        // injected.
        animWebView.loadAnim(url, param, propStep, endProp);
    }

    @Override
    public void onShowSvgaAnim(SVGADrawable svgaDrawable) {
        mSvgaLayout.setSVGADrawable(svgaDrawable);
        // The 3000 value is passed on unchanged to the SVGA layout's executeAnimtion.
        mSvgaLayout.executeAnimtion(3000);
    }

    @Override
    public void onShowSvgaTextAnim() {
        mSvgaLayout.startSvgaAndTextAnim();
    }

    @Override
    public int getCurrentShowPropViewType() {
        // 2: webview 动画，3: svga 动画
        if (animWebView.getVisibility() == VISIBLE) {
            // The WebView is checked first, so type 2 is reported if both players happen to be
            // visible.
            return 2;
        } else if (mSvgaLayout.getVisibility() == VISIBLE) {
            return 3;
        }
        return VIEWTYPE_NULL;
    }

    @Override
    public void triggerDoubleHit(int viewType, int endProp,int currentProp, boolean onlyUIComb) {
        if (viewType == 2) {
            // endProp becomes the WebView's new count, which it ignores unless it is above the
            // count already sent.
            animWebView.hitsTrade(endProp, onlyUIComb);
        } else if (viewType == 3) {
            mSvgaLayout.triggerDoubleHit(endProp, onlyUIComb);
        }
    }

    @Override
    public boolean showingAnim() {
        // Returns true whenever either player is visible.
        if (getCurrentShowPropViewType() != VIEWTYPE_NULL) {
            return true;
        }
        return false;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void setSvgaDrawable(SVGADrawable svgaDrawable) {

        if (mSvgaLayout != null) {
            mSvgaLayout.setSVGADrawable(svgaDrawable);
        }
    }

    @Override
    public void setSvgaLayoutConfig(SvgaLayoutConfig config) {
        if (mSvgaLayout != null) {
            mSvgaLayout.setLayoutAndTipConfig(config);
        }
    }

    @Override
    public void setAnimData(int propType, int propId, int combo, String propName, String senderLiveName, String receiverLiveName) {

        if (mSvgaLayout != null) {
            mSvgaLayout.setAnimData(propType, propId, combo, propName, senderLiveName, receiverLiveName);
        }
    }

    @Override
    public void resetView(){
        // Only hides both players; any pending WebView combo is not cancelled here.
        mSvgaLayout.setVisibility(GONE);
        animWebView.setVisibility(GONE);
    }

    @Override
    public void onActivityCreate() {
        if (mPresenter != null) {
            mPresenter.onActivityCreate();
        }
    }

    @Override
    public void onActivityDestroy() {
        if (mPresenter != null) {
            mPresenter.onActivityDestroy();
        }
    }

    @Override
    public void onShowFinish() {
        // Both the WebView and the SVGA layout report here, so the end of either show advances the
        // same queue.
        showNextAnim();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Sets the top system inset to 0 and keeps left, right and bottom, so the children get
            // no top offset; below API 20 the insets pass through unchanged.
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(
                    insets.getSystemWindowInsetLeft(), 0,
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
        } else {
            return super.onApplyWindowInsets(insets);
        }
    }


    /**
     * 返回键：正在展示动画时关闭并展示下一个
     */
    public boolean onKeyBack() {
        // Consumes the back key only while an animation is visible: it hides both players and
        // starts the next prop; otherwise it returns false so the caller can handle the key.
        if (getCurrentShowPropViewType() != VIEWTYPE_NULL) {
            resetView();
            showNextAnim();
            return true;
        } else {
            return false;
        }
    }

}
