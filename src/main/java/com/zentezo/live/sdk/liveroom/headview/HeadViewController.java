/*
 * Hosts the live room's header view and connects it to HeadViewPresenter. getContentView builds
 * the HeaderView. onCreate creates the presenter, passing this controller as both the header view
 * and the follow view. The presenter then calls back into the IView methods to push connection
 * state, anchor info, avatar widget animations and follow status into the view. Refresh requests
 * from the view go back to the presenter's loadLiveUser. getContentView must run before onCreate,
 * because onCreate takes the presenter's context from headView.
 */
package com.zentezo.live.sdk.liveroom.headview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.common.component.FollowUserComponent;
import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.models.bean.SimpleLiveUserWidget;
import com.zentezo.livebase.common.models.bean.StructUsersRelation;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.cache.LiveUserCache;
import com.zentezo.liveprop.avatarwidget.AvatarWidgetManager;
import com.zentezo.liveprop.avatarwidget.components.JockyAvatarComponent;
import com.zentezo.liveprop.models.beans.LiveUserWidet;
import com.zentezo.liveroom.models.bean.LiveConnectStateInfo;
import com.zentezo.liveroom.models.bean.LiveRoomSession;
import com.zentezo.yoga.component.controller.BaseComponentController;

import java.util.List;

public class HeadViewController extends BaseComponentController implements HeaderView.UpdateRelativeListener, IHeaderComponent.IView, FollowUserComponent.IView, JockyAvatarComponent.IView {
    private HeaderView headView;
    private HeadViewPresenter presenter;
    private long liveId;


    @Override
    public View getContentView(Context context) {
        if (headView == null) {
            headView = new HeaderView(context);
        }
        // The listener is set on every call, including when the existing view is reused, so a
        // reused view still reports refreshes to this controller.
        headView.setListener(this);
        return headView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (presenter == null) {
            presenter = new HeadViewPresenter(this, this, headView.getContext());
        }
        // A missing or non-positive "liveid" leaves liveId at its previous value (0 on first
        // creation), and the presenter's loadLiveUser does nothing while its own id is 0.
        if (bundle != null && bundle.getLong("liveid") > 0) {
            liveId = bundle.getLong("liveid");
            if (presenter != null) {
                presenter.setLiveId(liveId);
            }
        }
        AvatarWidgetManager.getInstance().bindJockyAvatarWidget(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter)
            presenter.onResume();
    }


    @Override
    public void onDestory() {
        super.onDestory();
        if (null != presenter)
            presenter.onDestroy();
    }

    @Override
    public long getHeaderUserId() {
        // Returns 0 before onCreate has created the presenter, and also until the presenter learns
        // the anchor through onUserId.
        if (null == presenter)
            return 0;
        return presenter.getAnchorId();
    }

    @Override
    public void onShowAvatarWidget(LiveUserWidet liveUserWidet) {
        presenter.onShowAvatarWidget(liveUserWidet);
    }

    //////////////////////////////////////////IHeaderComponent.IView接口///////////////////////////////////////////

    @Override
    public void onState(LiveConnectStateInfo mConnectStateInfo) {
        // The presenter passes its own state object here, so storing it in LiveRoomSession makes
        // the session share that instance and see the presenter's later field writes.
        LiveRoomSession.getInst().mConnectStateInfo = mConnectStateInfo;
        headView.updateLiveState(mConnectStateInfo);
    }

    @Override
    public void onLiveUser(LiveUser liveUser) {
        AvatarWidgetManager.getInstance().updateLiveInfo(0, liveUser.id);
        headView.setLiveUser(liveUser);
        // The band comes from the first UserPlus entry returned for the anchor's id, through a
        // request separate from the header user data set just above.
        LiveUserCache.getInstance().getUserPlus(liveUser.id, 0, new BaseCallback<List<UserPlus>>() {
            @Override
            public void onResponse(List<UserPlus> data) {
                headView.setBand(data.get(0).band);
            }
        });
    }

    ///////////////////////////////////////////JockyAvatarComponent.IView接口///////////////////////////////////////////
    @Override
    public void showAvatarWidget(SimpleLiveUserWidget simpleLiveUserWidget) {
        headView.avatarWidget.startWidgetAnimation(simpleLiveUserWidget);
    }

    @Override
    public void hidnAvatarWidget() {
        headView.avatarWidget.resetWidgetAnimation();
    }

    ///////////////////////////////////////////FollowUserComponent.IView 接口///////////////////////////////////////////

    @Override
    public void isRelated(boolean related) {
    }

    @Override
    public void followUser(boolean followed) {
    }

    @Override
    public void onFollowed(boolean follow) {
        headView.setFollowed(follow);
    }

    /**
     * Example: a flag of 0x3 gives 0x3 & 0x1 = 1, so followed is true; a flag of 0x2 gives 0, so
     * followed is false.
     */
    @Override
    public void relation(StructUsersRelation structUsersRelation) {
        // Only the lowest bit of flag (following) is checked: set hides the follow button.
        if (((structUsersRelation.flag) & 0x1) == 1) {
            headView.setFollowed(true);
        } else {
            headView.setFollowed(false);
        }
    }

    ///////////////////////////////////////////HeaderView.UpdateRelativeListener接口///////////////////////////////////////////

    @Override
    public void onUpdate() {
        // Reloads the anchor data and follow relation through the presenter; nothing happens
        // before onCreate has created it.
        if (presenter != null) {
            presenter.loadLiveUser();
        }
    }
}
