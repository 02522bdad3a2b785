/*
 * Groups the model, view and presenter contracts for keep-alive requests on a live session; the
 * model returns an Observable of the keep-alive response for a live id.
 */
package com.zentezo.liveroom.component;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.cylavik.liveconnect.LiZhiLiveConnect;

import io.reactivex.Observable;

public final class LiveKeepAliveComponent {

    public static interface IModel extends IBaseModel {
        Observable<LiZhiLiveConnect.ResponseLiveKeepAlive> requestLiveKeepAlive(long liveId);
    }

    /**
     * The view receives the session state as an int and a start duration as a long.
     */
    public static interface IView {
        void onState(int state);

        void onStartDuration(long duration);
    }

    public static interface IPresenter extends IBasePresenter {
        void requestLiveKeepAlive(long liveId);
    }
}
