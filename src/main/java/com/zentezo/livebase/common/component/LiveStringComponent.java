/*
 * Contracts for requesting live strings from a list of LiveStringRequest. The model returns the
 * response as an Observable, while the presenter reports the outcome through a BaseCallback of
 * Boolean. The view contract declares no methods.
 */
package com.zentezo.livebase.common.component;

import com.zentezo.livebase.common.models.bean.LiveStringRequest;
import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.cylavik.liveresource.LiZhiLivereSource;

import io.reactivex.Observable;

import java.util.List;

public interface LiveStringComponent {

    interface IView {
    }

    interface IModel extends IBaseModel {

        Observable<LiZhiLivereSource.ResponseLiveString> requestLiveString(List<LiveStringRequest> requests);
    }

    interface IPresenter extends IBasePresenter {

        void requestLiveString(List<LiveStringRequest> requests, BaseCallback<Boolean> callback);
    }
}
