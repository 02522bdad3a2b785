/*
 * Hosts the live room chat list and links it to avatar widget decoration. getContentView creates
 * the chat container. onCreate wraps it in a comment-list presenter, passes on a positive live id
 * from the bundle and registers with the avatar widget manager. Through the CommentAvatarComponent
 * view contract, the manager can ask for the list's RecyclerView and the user ids of the current
 * comments. It then hands back widgets keyed by user id, which are attached to matching comments
 * before a refresh.
 */
package com.zentezo.live.sdk.liveroom.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zentezo.livecomment.models.bean.LiveComment;
import com.zentezo.livecomment.views.LiveChatContainerView;
import com.zentezo.liveprop.avatarwidget.AvatarWidgetManager;
import com.zentezo.liveprop.avatarwidget.components.CommentAvatarComponent;
import com.zentezo.liveprop.models.beans.LiveUserWidet;
import com.zentezo.yoga.component.controller.BaseComponentController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播间聊天对话框控制器
 */
public class LiveChatComponentController extends BaseComponentController
        implements CommentAvatarComponent.IView {
    private LiveChatContainerView chatView;
    private LiveCommentListPresenter presenter;

    @Override
    public View getContentView(Context context) {
        if (chatView == null) {
            chatView = new LiveChatContainerView(context);
        }
        return chatView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (presenter == null) {
            // chatView must already exist, so getContentView has to be called before onCreate.
            presenter = new LiveCommentListPresenter(chatView);
        }
        if (savedInstanceState != null && savedInstanceState.getLong("liveid") > 0) {
            long liveId = savedInstanceState.getLong("liveid");
            if (presenter != null) {
                presenter.setLiveId(liveId);
            }
        }
        //绑定头饰widget
        AvatarWidgetManager.getInstance().bindCommentAvatarWidget(this);
    }

    @Override
    public void onDestory() {
        // Stopping the presenter unregisters its message listener and cancels pending dispatch.
        super.onDestory();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public RecyclerView hostCommentListView() {
        return chatView.getRecyclerView();
    }

    @Override
    public List<Long> commentUserIds() {
        // Ids repeat when one user posted several comments; comments without a user are skipped,
        // and an empty list is returned when nothing is loaded.
        List<Long> userIds = new ArrayList<>();
        if (chatView.getLiveCommentList() != null && !chatView.getLiveCommentList().isEmpty()) {
            for (LiveComment comment : chatView.getLiveCommentList()) {
                if (comment.user != null) {
                    userIds.add(comment.user.id);
                }
            }
        }
        return userIds;
    }

    @Override
    public void onUserAvatarWidgets(Map<Long, LiveUserWidet> widgets) {
        if (chatView.getLiveCommentList() != null && !chatView.getLiveCommentList().isEmpty()) {
            for (LiveComment comment : chatView.getLiveCommentList()) {
                // Only comments whose positive user id is a key in the map are updated; others
                // keep their current widget.
                if (comment != null
                        && comment.user != null
                        && comment.user.id > 0
                        && widgets.containsKey(comment.user.id)) {
                    comment.mSimpleLiveUserWidget = widgets.get(comment.user.id).toSimpleModel();
                }
            }
            // The refresh is skipped for an empty map but runs for any non-empty one, even if no
            // comment matched.
            if (widgets.size() > 0) {
                chatView.refreshLiveCommentView();
            }
        }
    }
}
