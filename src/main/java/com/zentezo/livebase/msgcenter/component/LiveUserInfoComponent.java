/*
 * Groups the view, presenter and model contracts for fetching user data in a live room. Presenter
 * methods take an op and a list of user ids and answer through a BaseCallback, while the model
 * returns raw protocol responses as Observables; the view is only told that data changed.
 */
package com.zentezo.livebase.msgcenter.component;

import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.Observable;

import java.util.List;

public interface LiveUserInfoComponent {

    interface IView{
        void onUpdateUserData();
    }

    interface IPresenter extends IBasePresenter{
        void requestLiveUserInfo(long op, List<Long> userIds, BaseCallback<List<LiveUser>> callback);

        void requestUserPlusInfos(long op, List<Long> userIds, BaseCallback<List<UserPlus>> callback);

    }

    interface IModel extends IBaseModel{
        Observable<LiZhiLiveUser.ResponseLiveUsers> requestLiveUserInfo(long op, List<Long> userIds);

        Observable<LiZhiLiveUser.ResponseUserPlusInfos> requestUserPlusInfos(long op, List<Long> userIds);
    }
}
