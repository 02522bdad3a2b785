/*
 * Hosts the live room's bottom input bar as a component. getContentView lazily builds one
 * BottomView, and onCreate attaches a BottomPresenter to it and passes along the room id from the
 * saved bundle. onDestory detaches the view from layout callbacks and from the event bus.
 * getContentView must run before onCreate, otherwise the presenter receives a null view.
 */
package com.zentezo.live.sdk.liveroom.bottom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zentezo.yoga.component.controller.BaseComponentController;

import org.greenrobot.eventbus.EventBus;

public class BottomController extends BaseComponentController {
    private BottomView bottomView;
    private BottomPresenter presenter;
    private long liveId;

    @Override
    public View getContentView(Context context) {
        if (bottomView == null) {
            bottomView = new BottomView(context);
        }
        return bottomView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = new BottomPresenter(bottomView);
            presenter.setLiveId(liveId);
        }
        // Only a positive stored id replaces liveId and is sent to the presenter again; zero,
        // which getLong also returns for a missing key, leaves it unchanged.
        long bundleLiveId = savedInstanceState.getLong("liveid");
        if (bundleLiveId > 0) {
            liveId = savedInstanceState.getLong("liveid");
            if (presenter != null && bottomView != null) {
                presenter.setLiveId(liveId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Collapses the send button and dismisses the keyboard each time the screen resumes.
        this.bottomView.hideSendButton();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (bottomView != null) {
            BottomView view = bottomView;
            view.getViewTreeObserver().removeOnGlobalLayoutListener(view);
            // Undoes the EventBus registration BottomView makes in initViews, so the destroyed
            // view stops receiving events.
            if (EventBus.getDefault().isRegistered(view)) {
                EventBus.getDefault().unregister(view);
            }
        }
    }
}
