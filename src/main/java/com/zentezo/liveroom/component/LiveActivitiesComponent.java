/*
 * Groups the model, view and presenter contracts for a live room's activities; the model returns
 * an Observable of the activities response.
 */
package com.zentezo.liveroom.component;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.yoga.component.controller.AbstractComponent;
import com.cylavik.liveactivity.LiZhiLiveActivity;

import io.reactivex.Observable;

public final class LiveActivitiesComponent {

    public static interface IModel extends IBaseModel {
        Observable<LiZhiLiveActivity.ResponseLiveActivities> requestLiveActivities(long liveId, int platform);
    }

    /**
     * The view gets only a widget URL string, not the full response.
     */
    public static interface IView {
        void onWidgetUrl(String widgetUrl);
    }

    /**
     * This presenter extends AbstractComponent.IPresenter, unlike the other components here, which
     * use IBasePresenter.
     */
    public static interface IPresenter extends AbstractComponent.IPresenter {
        void requestLiveActivities(long liveId, int platform);
    }
}
