/*
 * Contract between the banner view and its presenter: the presenter queues incoming messages and
 * decides when to play, while the view animates one message at a time and reports its state back.
 */
package com.zentezo.live.sdk.liveroom.luckbag.view;

import com.zentezo.live.sdk.liveroom.luckbag.model.LuckBagMessage;
import com.zentezo.yoga.component.controller.AbstractComponent;

import java.util.List;

public interface LuckBagMsgNoticeComponent
{
    public interface IView
    {
        void init();

        void startAnim(LuckBagMessage giftMessage);

        void onStop();

        void onResume();

        int getEnterRoomStatus();

        boolean isAnimating();

        void onDestory();

        void resetView();
    }

    public interface IPresenter extends AbstractComponent.IPresenter
    {

        void receiveBagMsg(List<LuckBagMessage> giftMessages);

        void onResumAnim();

        void stopAnim();

        void clear();

        void onStepNext();
    }
}
