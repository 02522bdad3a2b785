/*
 * Defines the contracts for showing a profile: the presenter fetches a user record and the user's
 * related info from the model and passes each to its own view callback.
 */
package com.zentezo.live.sdk.profile.component;

import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.Observable;

import java.util.List;

public final class UserProfileComponent {
    public interface IView {
        void onUserRelatedInfoResp(LiZhiLiveUser.StructUserRelatedInfo body);

        void onUserPlusResp(UserPlus user);
    }

    public interface IModel extends IBaseModel {
        /**
         * Callback based, unlike getUserRelatedInfo, which returns an observable that the
         * presenter schedules itself.
         */
        void getUserPlus(long uid, BaseCallback<List<UserPlus>> callback);

        Observable<LiZhiLiveUser.ResponseUserRelatedInfo> getUserRelatedInfo(long uid);

    }

    public interface IPresenter extends IBasePresenter {
        void getUserPlus(long uid);

        void getUserRelatedInfo(long uid);
    }
}
