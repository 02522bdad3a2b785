/*
 * Presents profile editing: it builds its own model, forwards user loads and info updates to it,
 * and calls back into the view once each finishes. Updates run on an IO thread and report on the
 * Android main thread.
 */
package com.zentezo.live.sdk.profile.presenter;

import com.zentezo.live.sdk.profile.models.ProfileEditorModel;
import com.zentezo.live.sdk.profile.component.ProfileEditorComponent;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class ProfileEditorPresenter extends BasePresenter implements ProfileEditorComponent.IPresenter {
    ProfileEditorComponent.IView view;
    private ProfileEditorComponent.IModel model;

    public ProfileEditorPresenter(ProfileEditorComponent.IView view) {
        this.view = view;
        this.model = new ProfileEditorModel();
    }

    /**
     * Only the first user of the result is shown, so the model's list needs at least one entry.
     */
    private void showUserPlus(List<UserPlus> result) {
        view.onUserPlusResp(result.get(0));
    }

    @Override
    public final void getUserPlus(long uid) {
        model.getUserPlus(uid, result -> showUserPlus(result));

    }

    @Override
    public final void updateUserInfo(LiZhiLiveUser.StructChangeUserInfo info) {

        // Success reaches the view with no payload, and the response object itself is not read
        // here.
        model.updateUserInfo(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver(this) {
                    @Override
                    public final void onSuccess(Object o) {
                        view.onUpdateInfo();
                    }
                });
    }


}
