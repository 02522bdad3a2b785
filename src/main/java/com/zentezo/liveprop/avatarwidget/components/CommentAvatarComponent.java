/*
 * Declares the model, presenter and view contracts for avatar widgets in the comment list. The
 * view supplies the RecyclerView and the user id behind each row, the presenter requests widgets
 * for a list of ids, and the model returns the response as an RxJava Observable.
 */
package com.zentezo.liveprop.avatarwidget.components;

import android.support.v7.widget.RecyclerView;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.zentezo.liveprop.models.beans.LiveUserWidet;
import com.cylavik.liveactivity.LiZhiLiveActivity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 直播间，评论区域头饰时效
 */
public interface CommentAvatarComponent {

    interface IModel extends IBaseModel {
        Observable<LiZhiLiveActivity.ResponseUsersWidget> fetchUserAvatarWidget(List<Long> jockUserIds);
    }

    interface IPresenter extends IBasePresenter {

        /**
         * AvatarWidgetManager's scroll listener passes true while the list drags or settles, and
         * false once it is idle.
         */
        void onScrollStateChanged(boolean isScrolling);

        void requestUserAvatarWidget(List<Long> jockers);

        void setView(IView view);

        IView getView();
    }

    interface IView {

        void onUserAvatarWidgets(Map<Long, LiveUserWidet> mapWidgets);

        /**
         * 获取评论区域列表UserId
         *
         * @return 评论区域列表对应的userId
         */
        List<Long> commentUserIds();

        RecyclerView hostCommentListView();

    }
}
