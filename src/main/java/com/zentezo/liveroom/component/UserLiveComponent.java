/*
 * Groups the model, view and presenter contracts for a user-live request keyed by live id; the
 * model returns an Observable of the response.
 */
package com.zentezo.liveroom.component;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.Observable;

public final class UserLiveComponent {

    public static interface IModel extends IBaseModel {
        Observable<LiZhiLiveUser.ResponseUserLive> requestUserLive(long liveId);
    }

    /**
     * The view is handed a live id through onNewLive.
     */
    public static interface IView {
        void onNewLive(long liveId);
    }

    public static interface IPresenter extends IBasePresenter {
        void requestUserLive(long liveId);
    }
}
