/*
 * Declares the view, presenter and model contracts for the live chat list, built on the
 * AbstractComponent base interfaces. The view takes single or batched comments, exposes
 * canAddComment and getSize queries and accepts an unread-count listener; the presenter exposes
 * reset and lifecycle hooks.
 */
package com.zentezo.livecomment.component;

import com.zentezo.livecomment.models.bean.LiveComment;
import com.zentezo.livecomment.models.bean.OnUnreadCountChangeListener;
import com.zentezo.yoga.component.controller.AbstractComponent;

import java.util.List;

public interface LiveChatListComponent {

    interface IView extends AbstractComponent.IView {

        void addComment(LiveComment liveComment);

        void addComments(List<LiveComment> comments);

        void setOnUnreadCountChangeListener(OnUnreadCountChangeListener listener);

        boolean canAddComment();

        int getSize();

        void refreshLiveCommentView();

    }

    interface IPresenter extends AbstractComponent.IPresenter {

        void reset();

        void onDestroy();

        void onResume();

        void onStop();
    }

    interface IModel extends AbstractComponent.IModel {

    }
}
