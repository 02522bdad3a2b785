/*
 * Groups the model, view and presenter contracts for connecting to a live session by live id; the
 * model returns an Observable of the connect response.
 */
package com.zentezo.liveroom.component;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.cylavik.liveconnect.LiZhiLiveConnect;

import io.reactivex.Observable;

import java.util.List;

public final class LiveConnectComponent {

    public static interface IModel extends IBaseModel {
        Observable<LiZhiLiveConnect.ResponseLiveConnect> requestLiveConnect(long liveId);
    }

    /**
     * The view has a separate callback for each value: push and pull stream URLs, start time,
     * start duration, user id, a list of message ops and an int live state.
     */
    public static interface IView {
        void onPushStreamUrl(String url);

        void onPullStreamUrl(String url);

        void onStartTime(long startTime);

        void onUserId(long userId);

        void onStartDuration(long duration);

        void onMsgOps(List<Long> ops);

        void onLiveState(int state);
    }

    public static interface IPresenter extends IBasePresenter {
        void requestLiveConnect(long liveId);
    }
}
