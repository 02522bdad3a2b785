/*
 * Groups the view, presenter and model contracts of the header component, each extending its
 * AbstractComponent counterpart. The view receives connection state, the host user, avatar widget
 * data and follow data. The presenter gets widget, resume and destroy calls, and the model returns
 * a String from loadData.
 */
package com.zentezo.live.sdk.liveroom.headview;

import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.models.bean.SimpleLiveUserWidget;
import com.zentezo.liveprop.models.beans.LiveUserWidet;
import com.zentezo.liveroom.models.bean.LiveConnectStateInfo;
import com.zentezo.yoga.component.controller.AbstractComponent;

public interface IHeaderComponent {
    interface IView extends AbstractComponent.IView {
        void onState(LiveConnectStateInfo connectStateInfo);

        void  onLiveUser(LiveUser user);

        void showAvatarWidget(SimpleLiveUserWidget avatarWidget);

        void hidnAvatarWidget();

        void followUser(boolean isFollowed);

        void isRelated(boolean isRelated);
    }

    interface IPresenter extends AbstractComponent.IPresenter{
        void onShowAvatarWidget(LiveUserWidet widget);

        void onDestroy();

        void onResume();
    }

    interface IModel extends AbstractComponent.IModel{
        String loadData();
    }
}
