/*
 * Queues luck-bag broadcasts for the current live room and feeds them one at a time to the view.
 * Messages arrive from LiveMsgManager, are decoded from protobuf and appended to a queue capped at
 * 30. showNext removes the head and starts the view's animation, and the view calls onStepNext
 * after each run, so the loop continues until the queue is empty. Each decision is announced as a
 * LuckBagMsgHandleEvent with status 1, 2 or 3.
 */
package com.zentezo.live.sdk.liveroom.luckbag.view;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zentezo.live.sdk.liveroom.luckbag.model.LuckBagMessage;
import com.zentezo.live.sdk.liveroom.luckbag.model.LuckBagMsgHandleEvent;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.msgcenter.manager.LiveMsgManager;
import com.zentezo.livebase.msgcenter.models.bean.LiveMessage;
import com.zentezo.livecomment.models.bean.LiveMsgType;
import com.cylavik.livemessage.LiZhiLiveMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LuckBagMsgNoticePresenter extends BasePresenter implements LuckBagMsgNoticeComponent.IPresenter
{
    private LuckBagMsgNoticeComponent.IView view;
    private LinkedList<LuckBagMessage> pendingMsgs = new LinkedList<>();
    private boolean stopped; //暂停动画播放的标志位
    private boolean autoPlay = true;
    private long liveId;
    private int defaultCount = 5;

    public LuckBagMsgNoticePresenter(LuckBagMsgNoticeComponent.IView view)
    {
        this.view = view;
        // Registered under the class name; onDestroy unregisters with the same key.
        LiveMsgManager.getDefault().registeMsg(LiveMsgType.LIVE_MSG_TYPE_LUCK_BAG, LuckBagMsgNoticePresenter.class.getName(), this::onLiveMessage);
    }

    private void onLiveMessage(LiveMessage liveMessage)
    {
        // Only messages for the room given through setLiveId are kept; until that call liveId is
        // 0.
        if (liveId != liveMessage.liveId) return;
        try
        {
            LiZhiLiveMessage.liveBroadcast liveBroadcast = LiZhiLiveMessage.liveBroadcast.parseFrom(liveMessage.rawData);
            LuckBagMessage message = null;
            if (liveBroadcast != null)
            {
                message = new LuckBagMessage();
                // Without content, the message is still queued, with a null content.
                if (liveBroadcast.hasContent())
                {
                    message.content = liveBroadcast.getContent();
                }
            }
            receiveBagMsg(Collections.singletonList(message));
        }
        catch (InvalidProtocolBufferException e)
        {
            // A payload that fails to parse is logged and dropped.
            e.printStackTrace();
        }
    }

    public final class LuckBagMsgComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            LuckBagMessage m1 = (LuckBagMessage) o1;
            LuckBagMessage m2 = (LuckBagMessage) o2;
            // Every pair compares equal and Collections.sort is stable, so sorting keeps arrival
            // order.
            return 0;
        }
    }

    @Override
    public void receiveBagMsg(List<LuckBagMessage> giftMessages)
    {
        if (giftMessages == null || giftMessages.size() == 0)
        {
            return;
        }

        for (LuckBagMessage message : giftMessages)
        {
            // 队列达到30条时，从队尾裁剪超出30条的部分
            if (pendingMsgs.size() >= 30)
            {
                // At the cap of 30 this gives 30 - 30 + 1 = 1, so one queued message is dropped
                // before the new one is added, and the size stays at 30.
                int overflow = pendingMsgs.size() - 30 + 1;
                for (int i = 0; i < overflow; i++)
                {
                    pendingMsgs.removeLast();                //播放时从队首取消息，裁剪时从队尾删除
                }
            }
            pendingMsgs.add(message);
        }
        // 对消息队列排序
        Collections.sort(pendingMsgs, new LuckBagMsgComparator());
        // A running animation calls onStepNext when it ends, so nothing is started here.
        if (view.isAnimating())
        {
            return;
        }
        showNext();
    }

    /**
     * 挨个播报红包消息动画,直到队列空了为止。
     */
    private void showNext()
    {
        if (stopped)
        {
            return;
        }
        if (view == null)
        {
            return;
        }

        // While waiting for room entry the queue is left intact; a later status 2 seen by the view
        // calls onStepNext to play it.
        if (view.getEnterRoomStatus() == 1)
        {
            //等待进入直播间的时候不需要播报
            EventBus.getDefault().post(new LuckBagMsgHandleEvent(1, liveId));
            return;
        }
        if (view.isAnimating())
        {
            return;
        }
        if (pendingMsgs.size() == 0)
        {
            EventBus.getDefault().post(new LuckBagMsgHandleEvent(3, liveId));
            return;
        }

        EventBus.getDefault().post(new LuckBagMsgHandleEvent(2, liveId));
        // The head is taken off before playing, so each message is shown once.
        view.startAnim(pendingMsgs.removeFirst());
    }

    @Override
    public void onResumAnim()
    {
        stopped = false;
        showNext();
    }

    @Override
    public void stopAnim()
    {
        // Only blocks the next start; a running animation still finishes, and its onStepNext then
        // returns early.
        stopped = true;
    }

    @Override
    public void clear()
    {
        // Does not stop an animation already running.
        pendingMsgs.clear();
    }

    @Override
    public void onStepNext()
    {
        showNext();
    }

    public final void setLiveId(long liveId)
    {
        this.liveId = liveId;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LiveMsgManager.getDefault().unregisteMsg(LiveMsgType.LIVE_MSG_TYPE_LUCK_BAG, LuckBagMsgNoticePresenter.class.getName());
        if (view != null)
        {
            view.resetView();
        }
    }
}
