/*
 * Hosts the danmu container and its presenter, and drives the fireworks effect shown on it.
 * getContentView builds the container once and wires a listener that asks the presenter for the
 * next danmu when one is dismissed. onCreate then creates the presenter around that container, so
 * getContentView must run first. The container reports fireworks back through onShowStarListener,
 * which scales the effect by the presenter's mini mode.
 */
package com.zentezo.live.sdk.liveroom.controllers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zentezo.livebase.common.utils.StatusBarUtil;
import com.zentezo.liveprop.presenters.LiveDanmuPresenter;
import com.zentezo.liveprop.views.FireWorkView;
import com.zentezo.liveprop.views.LiveDanmu;
import com.zentezo.liveprop.views.LiveDanmuContainer;
import com.zentezo.liveprop.views.LiveLizhiText;
import com.zentezo.yoga.component.controller.BaseComponentController;

public class DanmuController extends BaseComponentController implements LiveDanmuPresenter.DanmuListener, LiveLizhiText.FireWorkListener {

    private LiveDanmuContainer danmuContainer;
    private LiveDanmuPresenter danmuPresenter;
    private FireWorkView fireWorkView;
    private LiveDanmuContainer.ListenerAdapter danmuListener;

    @Override
    public View getContentView(Context context) {
        if (danmuContainer == null) {
            danmuContainer = new LiveDanmuContainer(context);
            danmuContainer.setFireWorkListener(this);
            danmuListener = new LiveDanmuContainer.ListenerAdapter() {
                @Override
                public void onDanDismiss(int position, boolean isDismissAll) {
                    // A single dismissal pulls the next item from the presenter; dismissing all
                    // does not refill.
                    if (!isDismissAll && danmuPresenter != null) {
                        danmuPresenter.showLiveDanmu();
                    }
                }

                @Override
                public boolean isCacheEmpty() {
                    // Delegates the container's cache query to the presenter created in onCreate.
                    return danmuPresenter.isEmpty();
                }

                @Override
                public void onUserHeadClick(LiveDanmu liveDanmu) {

                }
            };
            danmuContainer.setListener(danmuListener);
        }
        return danmuContainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created once, around the container that getContentView built.
        if (danmuPresenter == null) {
            danmuPresenter = new LiveDanmuPresenter(danmuContainer, this);
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Forwards destruction to the presenter if it was created.
        if (danmuPresenter != null) {
            danmuPresenter.onDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //region LiveDanmuPresenter.DanmuListener

    @Override
    public void onDanmuHideListener() {

    }

    //endregion

    //region LiveLizhiText.FireWorkListener

    @Override
    public void onShowStarListener(int duration, int startY, int width, boolean heightPartFirst, int startHeight,
                                   int[] textColors, int[] colors) {
        // The fireworks view is fetched from the container on first use and reused afterwards.
        if (fireWorkView == null) {
            fireWorkView = danmuContainer.getFireWorkView();
        }
        // The end value is 1.0 in mini danmu mode and 2.0 otherwise, including when no presenter
        // exists yet.
        if (danmuPresenter != null && danmuPresenter.isMiniDanmu()) {
            fireWorkView.setEndValue(1.0f);
        } else {
            fireWorkView.setEndValue(2.0f);
        }

        StatusBarUtil.getStatusBarHeight(fireWorkView.getContext());
        // The caller's duration, position, size and color arrays pass through unchanged.
        fireWorkView.showStarCircle(duration, startY, width, heightPartFirst, startHeight, textColors, colors);
    }

    //endregion

}
