/*
 * Groups the view, presenter and model contracts for following a user and reading the relation
 * between two users. The presenter methods mirror the model's but return nothing, while the model
 * yields RxJava Observables of the responses. The view receives a followed flag or a
 * StructUsersRelation.
 */
package com.zentezo.livebase.common.component;

import com.zentezo.livebase.common.models.bean.StructUsersRelation;
import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.Observable;

public interface FollowUserComponent {

    interface IView {

        void onFollowed(boolean followed);

        void relation(StructUsersRelation result);
    }

    interface IPresenter extends IBasePresenter {

        void requestFollowUser(int operation, long followUserId);

        void requestRelationToUser(long userId, long relationUserId);
    }

    interface IModel extends IBaseModel {

        Observable<LiZhiLiveUser.ResponseFollowUser> requestFollowUser(int operation, long followUserId);

        Observable<LiZhiLiveUser.ResponseRelationToUser> requestRelationToUser(long userId, long relationUserId);
    }
}
