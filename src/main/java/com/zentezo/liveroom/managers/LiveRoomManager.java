/*
 * Runs one live room for the caller. enterRoom asks the connect presenter to join a room, and the
 * results that come back through the IView callbacks are passed on to the registered
 * LiveRoomListener. The first onLiveState for a room starts a keep-alive presenter for the same
 * id. onMsgOps opens message subscriptions, and onState stores state changes in LiveRoomSession
 * and posts them as a RoomStateEvent. leaveRoom tears down the connection, and only a quitting
 * leave also sends a disconnect, stops keep-alive and stops all message tasks.
 */
package com.zentezo.liveroom.managers;

import com.zentezo.livebase.events.RoomStateEvent;
import com.zentezo.livebase.msgcenter.manager.LiveMsgManager;
import com.zentezo.liveroom.component.LiveConnectComponent;
import com.zentezo.liveroom.component.LiveKeepAliveComponent;
import com.zentezo.liveroom.models.bean.LiveRoomListener;
import com.zentezo.liveroom.models.bean.LiveRoomSession;
import com.zentezo.liveroom.models.network.scenes.ITLiveDisconnectScene;
import com.zentezo.liveroom.presenters.LiveConnectPresenter;
import com.zentezo.liveroom.presenters.LiveKeepAlivePresenter;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.network.LZNetCore;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间管理者
 * 负责进入直播间、保活和消息订阅，离开直播间后调用leaveRoom释放连接
 * <p>
 * 切换直播间时注意做所有的心跳，接口订阅的停止和重新开启操作，旧直播间的对应心跳检测，定时任务要及时销毁
 */
public class LiveRoomManager implements LiveConnectComponent.IView, LiveKeepAliveComponent.IView {

    private LiveConnectPresenter mLiveConnectPresenter;

    private LiveKeepAlivePresenter mLiveKeepAlivePresenter;

    /**
     * Room id from the last enterRoom. liveKeepAlive and a quitting leaveRoom both use it, and
     * leaveRoom does not clear it.
     */
    private long mLiveId;

    /**
     * Every forward checks this for null because leaveRoom clears it, so setListener must be
     * called again before a later room's callbacks reach the caller.
     */
    private LiveRoomListener mLiveRoomListener;

    //当前直播用户id
    private long mUserId;

    /**
     * The instance is created when Holder is first loaded, which is the first call here.
     */
    public static LiveRoomManager getInstance() {
        return LiveRoomManager.Holder.INSTANCE;
    }


    public void setListener(LiveRoomListener listener) {
        mLiveRoomListener = listener;

    }
    /**
     * 进入直播间
     *
     * @param liveId 直播间id
     */
    public void enterRoom(long liveId) {
        this.mLiveId = liveId;
        //请求直播网关
        if (mLiveConnectPresenter == null) {
            // The connect presenter is reused across rooms until leaveRoom destroys it.
            mLiveConnectPresenter = new LiveConnectPresenter(this);
        }
        // 立即请求接口，进入直播间前不做判断
        Logz.tag("lzSDK").i("enterRoom mLiveKeepAlivePresenter=" + mLiveKeepAlivePresenter);
        // The old room's keep-alive must go first: liveKeepAlive only starts one when none exists,
        // so without this a room switch would leave keep-alive running on the old liveId.
        if (mLiveKeepAlivePresenter != null) {
            mLiveKeepAlivePresenter.onDestroy();
            mLiveKeepAlivePresenter = null;
        }
        mLiveConnectPresenter.requestLiveConnect(liveId);
        mLiveConnectPresenter.setLifeCycleDestroy(false);
    }

    @Override
    public void onLiveState(int liveState) {
        // Runs on every state report, but liveKeepAlive does nothing once a presenter exists.
        liveKeepAlive();
        //回调给业务层
        if (mLiveRoomListener != null) {
            mLiveRoomListener.onState(liveState);
        }
    }

    @Override
    public void onStartTime(long startTime) {
        //回调给业务层
        if (mLiveRoomListener != null) {
            mLiveRoomListener.onStartTime(startTime);
        }
    }
    @Override
    public void onStartDuration(long duration) {
        //回调给业务层
        if (mLiveRoomListener != null) {
            mLiveRoomListener.onStartDuration(duration);
        }
    }
    @Override
    public void onPullStreamUrl(String url) {
        //回调给业务层
        if (mLiveRoomListener != null) {
            mLiveRoomListener.onPullStreamUrl(url);
        }
    }

    @Override
    public void onPushStreamUrl(String url) {
//回调给业务层
        if (mLiveRoomListener != null) {
            mLiveRoomListener.onPushStreamUrl(url);
        }
    }

    @Override
    public void onUserId(long userId) {
        // Cached so getUserId can return it later.
        this.mUserId = userId;
        //回调给业务层
        if (mLiveRoomListener != null) {
            mLiveRoomListener.onUserId(userId);
        }
    }

    @Override
    public void onMsgOps(List<Long> ops) {
        // 开启所有消息监听
        LiveMsgManager.getDefault().startMsgOps(ops);
    }

    //保活
    public void liveKeepAlive() {
        // 立即请求接口，加了判断防止开启多次
        Logz.tag("lzSDK").i("liveKeepAlive mLiveKeepAlivePresenter=" + mLiveKeepAlivePresenter);
        // At most one keep-alive presenter exists, and it lives until enterRoom or a quitting
        // leaveRoom destroys it.
        if (mLiveKeepAlivePresenter == null) {
            mLiveKeepAlivePresenter = new LiveKeepAlivePresenter(this);
            mLiveKeepAlivePresenter.requestLiveKeepAlive(mLiveId);
        }
    }

    @Override
    public void onState(int liveState) {
        // Only real changes are stored and announced. For example, with session state 1,
        // onState(1) posts no event, while onState(-1) stores -1 and posts one. The listener is
        // called either way.
        if (LiveRoomSession.getInst().liveState != liveState) {
            LiveRoomSession.getInst().liveState = liveState;
            notifyRoomState();
        }
        if (mLiveRoomListener != null) {
            mLiveRoomListener.onState(liveState);
        }
    }
    /**
     * 离开直播间
     *
     * @param isQuit 是否退出直播间
     */
    public void leaveRoom(boolean isQuit) {
        // The disconnect is sent while mLiveId still names the room being left.
        if (isQuit) {
            // 退出直播间，停止保活和消息订阅
            LZNetCore.getNetSceneQueue().send(new ITLiveDisconnectScene(mLiveId));
        }
        if (mLiveConnectPresenter != null) {
            mLiveConnectPresenter.onDestroy();
            mLiveConnectPresenter = null;
        }
        mLiveRoomListener = null;
        // A leave that is not a quit only drops the connect presenter and the listener, so
        // keep-alive and message tasks keep running.
        if (isQuit) {
            if (mLiveKeepAlivePresenter != null) {
                mLiveKeepAlivePresenter.onDestroy();
                mLiveKeepAlivePresenter = null;
            }
            LiveMsgManager.getDefault().stopAllMsgTask();
        }
    }

    /**
     * Also called from LiveRoomSession.resetRoomState.
     */
    public void notifyRoomState() {
        EventBus.getDefault().post(new RoomStateEvent());
    }

    public long getUserId() {
        return mUserId;
    }

    private static class Holder {
        private static LiveRoomManager INSTANCE = new LiveRoomManager();
    }

}
