/*
 * Contract between the user card screen and its presenter: the presenter fetches a user's details
 * by user and live id and returns them through renderLiveUser.
 */
package com.zentezo.live.sdk.liveroom.usercard;

import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;

public interface UserCardComponent {
    interface IView {

        void renderLiveUser(UserPlus userPlus);

        void renderFollowViews(long userId);

    }

    interface IModel extends IBaseModel {

    }

    interface IPresenter extends IBasePresenter {

        void requestUserPlusInfos(long userId, long liveId);
    }
}
