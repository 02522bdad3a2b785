package com.zentezo.live.sdk.liveroom.widgetWeb;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zentezo.liveroom.presenters.LiveActivitiesPresenter;
import com.zentezo.yoga.component.controller.BaseComponentController;

/**
 * The room's widget web component ("LiveWidgetWeb"): shows the page of the live's activities,
 * asked for the live and client type of its WidgetValue.
 */
public class LiveWidgetWebController extends BaseComponentController {
    private LiveWidgetWebView view;
    private LiveActivitiesPresenter presenter;

    @Override
    public View getContentView(Context context) {
        if (view == null) {
            view = new LiveWidgetWebView(context);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WidgetValue value = savedInstanceState.getParcelable("widgetValue");
        if (presenter == null) {
            presenter = new LiveActivitiesPresenter(view);
        }
        presenter.requestLiveActivities(value.liveId, value.clientType);
    }

    @Override
    public void onDestory() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
