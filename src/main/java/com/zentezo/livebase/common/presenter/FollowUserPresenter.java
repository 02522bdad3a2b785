/*
 * Presenter that follows or unfollows a user and fetches the relation between two users. Each
 * request goes through the model on the IO scheduler and delivers its result to the view on the
 * Android main thread. Responses with no rcode are dropped silently.
 */
package com.zentezo.livebase.common.presenter;

import com.zentezo.livebase.common.component.FollowUserComponent;
import com.zentezo.livebase.common.models.bean.StructUsersRelation;
import com.zentezo.livebase.common.models.model.FollowUserModel;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FollowUserPresenter extends BasePresenter implements FollowUserComponent.IPresenter {
    /**
     * Operation codes passed to the model as given. The success check compares the operation with
     * the literal 1, which matches FOLLOW.
     */
    public final static int FOLLOW = 1;
    public final static int CANCEL = 2;

    private FollowUserComponent.IView mView;
    private FollowUserComponent.IModel mModel;

    public FollowUserPresenter(FollowUserComponent.IView view) {
        mModel = new FollowUserModel();
        mView = view;
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, and then the model is released.
        super.onDestroy();

        if (null != mModel) {
            mModel.onDestroy();
        }
    }

    @Override
    public void requestFollowUser(final int operation, long toUserId) {
        mModel.requestFollowUser(operation, toUserId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpBaseObserver<LiZhiLiveUser.ResponseFollowUser>(this) {
            @Override
            public void onSuccess(LiZhiLiveUser.ResponseFollowUser response) {
                if (response != null && response.hasRcode()) {
                    if (response.getRcode() == 0) {
                        mView.onFollowed(operation == 1);
                    } else {
                        mView.onFollowed(false);
                    }
                }
            }
        });
    }

    @Override
    public void requestRelationToUser(long userId, long objectUserId) {
        mModel.requestRelationToUser(userId, objectUserId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpBaseObserver<LiZhiLiveUser.ResponseRelationToUser>(this) {
            @Override
            public void onSuccess(LiZhiLiveUser.ResponseRelationToUser response) {
                if (response != null && response.hasRcode() && response.getRcode() == 0) {
                    mView.relation(StructUsersRelation.from(response.getInfo()));
                }
            }
        });
    }
}
