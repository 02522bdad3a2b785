/*
 * Defines the contracts for paging through a user's related users: the presenter turns a uid and
 * direction into a model request and hands the resulting page to the view.
 */
package com.zentezo.live.sdk.profile.component;

import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.Observable;

import java.util.List;

public final class RelationShipComponent {
    public interface IView {
        /**
         * isLastPage reports whether the server marked this page as the last one.
         */
        void onRelateUsersUpdate(int direction, List<UserPlus> users, boolean isLastPage);
    }

    public interface IModel extends IBaseModel {
        Observable<LiZhiLiveUser.ResponseRelatedUserList> getRelateUsers(long uid, int type, String pid, int direction);
    }

    public interface IPresenter extends IBasePresenter {
        void getRelateUsers(long uid, int direction);
    }
}
