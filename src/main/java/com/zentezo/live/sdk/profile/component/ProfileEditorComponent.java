/*
 * Groups the view, model and presenter contracts for profile editing: the presenter asks the model
 * to load or update a user and reports each result through a view callback.
 */
package com.zentezo.live.sdk.profile.component;

import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.Observable;

import java.util.List;

public final class ProfileEditorComponent {
    public interface IView {
        void onUserPlusResp(UserPlus user);

        void onUpdateInfo();
    }

    public interface IModel extends IBaseModel {
        /**
         * Returns through a callback rather than an observable; the list it delivers is what the
         * presenter reads its first entry from.
         */
        void getUserPlus(long uid, BaseCallback<List<UserPlus>> callback);

        Observable<LiZhiLiveUser.ResponseUpdateUserInfo> updateUserInfo(LiZhiLiveUser.StructChangeUserInfo body);

    }

    public interface IPresenter extends IBasePresenter {
        void updateUserInfo(LiZhiLiveUser.StructChangeUserInfo body);

        void getUserPlus(long uid);
    }
}
