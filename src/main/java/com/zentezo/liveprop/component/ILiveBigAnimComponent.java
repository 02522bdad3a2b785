/*
 * Declares the contracts of the full-screen prop animation module: a view that plays web, SVGA and
 * SVGA text animations and double-hit effects, an empty model, and a presenter that takes activity
 * and window lifecycle calls plus lists of local and remote prop effects. The view and presenter
 * each declare onActivityCreate and onActivityDestroy, so both sides get the same lifecycle hooks.
 */
package com.zentezo.liveprop.component;

import android.content.Context;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.liveprop.models.beans.LivePropEffect;
import com.zentezo.liveprop.views.SvgaLayoutConfig;
import com.zentezo.yoga.component.controller.AbstractComponent;
import com.dorvinia.cylavik.svga.SVGADrawable;

import java.util.List;

/**
 * <p>
 * 功能:全屏动画显示的模块接口
 */
public interface ILiveBigAnimComponent {

    /**
     * Gives out its Context through getViewContext and reports whether an animation is playing
     * through showingAnim.
     */
    interface IView {
        /*
        * 执行ondestory操作，释放资源
        * */
        void onActivityDestroy();

        void onActivityCreate();

        /**
         * 作用：更新webviewheight
         *
         * @param webViewUrl
         * @param jumpUrl
         * @param height
         * @param duration
         */
        void onShowWebViewAnim(String webViewUrl, String jumpUrl, int height, int duration);

        /**
         * 设置礼物的数量和文案
         */
        void setAnimData(int broadcastType, int count, int duration, String giftUrl, String text, String jumpUrl);

        int getCurrentShowPropViewType();

        /**
         * 显示svga动画
         */
        void onShowSvgaAnim(SVGADrawable svgaURL);

        /**
         * 显示svga文字动画
         */
        void onShowSvgaTextAnim();

        Context getViewContext();

        boolean showingAnim();

        /**
         * 重置view
         */
        void resetView();

        void setSvgaDrawable(SVGADrawable sVGADrawable);

        void setSvgaLayoutConfig(SvgaLayoutConfig svgaLayoutConfig);

        /**
         * The self flag tells the view whether the double hit comes from the current user rather
         * than from a broadcast.
         */
        void triggerDoubleHit(int broadcastType, int hitId, int count, boolean self);
    }


    /**
     * Adds no methods beyond IBaseModel.
     */
    interface IModel extends IBaseModel {
    }


    /**
     * Extends the presenter type from AbstractComponent rather than IBasePresenter, unlike the
     * other presenters here.
     */
    interface IPresenter extends AbstractComponent.IPresenter{
        void onAttachedToWindow();

        void onDetachedFromWindow();

        void onActivityCreate();

        void onActivityResume();

        void onActivityStop();

        void onActivityDestroy();

        void startShowProp();

        void onShowPropFinish();

        /**
         * Local and remote effects arrive through separate methods, each as a list of
         * LivePropEffect.
         */
        void addLocateLiveProp(List<LivePropEffect> livePropsEffect);

        void addRemoteLiveProp(List<LivePropEffect> livePropsEffect);

    }
}
