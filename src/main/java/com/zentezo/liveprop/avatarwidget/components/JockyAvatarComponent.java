/*
 * Declares the model, presenter and view contracts for the jocky avatar widget. The view reports
 * its header user id and shows one widget, the presenter requests that widget by user id, and the
 * model fetches it as an Observable.
 */
package com.zentezo.liveprop.avatarwidget.components;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.zentezo.liveprop.models.beans.LiveUserWidet;
import com.cylavik.liveactivity.LiZhiLiveActivity;

import io.reactivex.Observable;

/**
 * 直播间主播区域头饰时效：
 * 这里的主播区域包括进房间时候主播头像的请求以及关注时对应的UI变化
 */
public interface JockyAvatarComponent {

    interface IMode extends IBaseModel {
        Observable<LiZhiLiveActivity.ResponseUsersWidget> fetchUserAvatarWidget(long jockUserId);
    }

    interface IPresenter extends IBasePresenter {

        /**
         * AvatarWidgetManager calls this when updateLiveInfo sees a new non-zero id, while
         * enterRoom calls requestUserAvatarWidget instead.
         */
        void updateUserId(long jockyUserId);

        void requestUserAvatarWidget(long jockyUserId);

        void setView(IView view);
    }

    interface IView {

        void onShowAvatarWidget(LiveUserWidet widget);

        /**
         * 获取主播的id
         *
         * @return 头像区头部对应的userId
         */
        long getHeaderUserId();
    }
}
