/*
 * Presents a user profile through two independent requests, one for the user record and one for
 * related info, each delivered to its own view callback. The related-info request runs on an IO
 * thread and reports on the Android main thread, while the user request goes through the model's
 * callback.
 */
package com.zentezo.live.sdk.profile.presenter;

import com.zentezo.live.sdk.profile.models.UserProfileModel;
import com.zentezo.live.sdk.profile.component.UserProfileComponent;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class UserProfilePresenter extends BasePresenter implements UserProfileComponent.IPresenter {
    UserProfileComponent.IView view;
    private UserProfileComponent.IModel model;

    public UserProfilePresenter(UserProfileComponent.IView view) {
        this.view = view;
        this.model = new UserProfileModel();
    }


    @Override
    public final void getUserPlus(long uid) {
        model.getUserPlus(uid, result -> showUserPlus(result));

    }

    /**
     * Shows only the first user of the list, which must therefore hold at least one entry.
     */
    private void showUserPlus(List<UserPlus> result) {
        view.onUserPlusResp(result.get(0));
    }

    @Override
    public final void getUserRelatedInfo(long uid) {
        model.getUserRelatedInfo(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver(this) {
                    @Override
                    public final void onSuccess(Object o) {
                        LiZhiLiveUser.ResponseUserRelatedInfo response = (LiZhiLiveUser.ResponseUserRelatedInfo) o;
                        // A null response or info sends nothing to the view; unlike the relation
                        // list, the result code is not checked.
                        if (response == null || response.getInfo() == null)
                            return;

                        view.onUserRelatedInfoResp(response.getInfo());
                    }
                });
    }
}
