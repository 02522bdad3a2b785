/*
 * Fetches live-activity data for a live room on an IO thread and hands the widget URL, when
 * present, to the view on the main thread. Only the latest requested live id is honoured, so
 * responses for earlier rooms are dropped; onDestroy also tears down the model.
 */
package com.zentezo.liveroom.presenters;

import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.zentezo.liveroom.component.LiveActivitiesComponent;
import com.zentezo.liveroom.models.model.LiveActivitiesModel;
import com.cylavik.liveactivity.LiZhiLiveActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LiveActivitiesPresenter extends BasePresenter implements LiveActivitiesComponent.IPresenter {

    private LiveActivitiesComponent.IModel mModel;

    private LiveActivitiesComponent.IView mView;

    /**
     * Id of the most recent request; replies for any other id are ignored.
     */
    private long mLiveId;

    private int clientType;

    public LiveActivitiesPresenter(LiveActivitiesComponent.IView view) {
        mModel = new LiveActivitiesModel();
        mView = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    @Override
    public void requestLiveActivities(long liveId, int clientType) {
        mLiveId = liveId;
        this.clientType = clientType;
        mModel.requestLiveActivities(liveId,clientType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpBaseObserver<LiZhiLiveActivity.ResponseLiveActivities>(this) {

            @Override
            public void onSuccess(LiZhiLiveActivity.ResponseLiveActivities response) {
                // A newer request may have started since this one; e.g. request 5 then 7, and a
                // late reply for 5 fails 5 == 7 and is dropped. A null view also skips the reply.
                if (liveId == mLiveId && mView != null) {

                    if (response.hasWidgetUrl()) {
                        mView.onWidgetUrl(response.getWidgetUrl());
                    }

                }
            }

        });
    }

}
