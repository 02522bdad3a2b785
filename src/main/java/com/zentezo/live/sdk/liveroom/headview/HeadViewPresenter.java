/*
 * Drives the live room header. It collects connection state, listener counts, start times and the
 * pull stream URL from three live message types, LiveRoomManager callbacks, player events and
 * network changes, and feeds them into one LiveConnectStateInfo that it pushes to the header view.
 * Anchor data flows from onUserId to loadLiveUser, which asks FollowUserPresenter for the follow
 * relation and LiveUserCache for the user, then updates the view and the session's anchor info.
 * The constructor registers everything and onDestroy removes the message, room and player
 * registrations, so the two must be paired. setLiveId must be called before anchor data can load.
 */
package com.zentezo.live.sdk.liveroom.headview;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zentezo.live.sdk.liveroom.LiveRoomViewModel;
import com.zentezo.live.sdk.liveroom.usercard.UserCardActivity;
import com.zentezo.livebase.cobub.KeyValuePair;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.common.component.FollowUserComponent;
import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.models.cache.LiveUserCache;
import com.zentezo.livebase.common.models.network.NetworkLiveData;
import com.zentezo.livebase.common.presenter.FollowUserPresenter;
import com.zentezo.livebase.msgcenter.manager.LiveMsgManager;
import com.zentezo.livebase.msgcenter.models.bean.LiveMessage;
import com.zentezo.livecomment.models.bean.LiveCommentViewModel;
import com.zentezo.liveengine.pull.bean.EventHandler;
import com.zentezo.liveengine.pull.manager.LivePullEngineManager;
import com.zentezo.liveengine.pull.service.PullPlayerChanger;
import com.zentezo.liveprop.models.beans.LiveUserWidet;
import com.zentezo.liveroom.managers.LiveRoomManager;
import com.zentezo.liveroom.models.bean.LiveConnectStateInfo;
import com.zentezo.liveroom.models.bean.LiveListeners;
import com.zentezo.liveroom.models.bean.LiveMsgType;
import com.zentezo.liveroom.models.bean.LivePullStreamChange;
import com.zentezo.liveroom.models.bean.LiveRoomListener;
import com.zentezo.liveroom.models.bean.LiveRoomSession;
import com.zentezo.liveroom.models.bean.LiveStateChange;
import com.cylavik.livemessage.LiZhiLiveMessage;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.executor.ThreadExecutor;

import java.util.ArrayList;
import java.util.List;

public class HeadViewPresenter implements IHeaderComponent.IPresenter, LiveRoomListener {
    private long liveId;
    private IHeaderComponent.IView headView;
    private FollowUserComponent.IView followView;
    private FollowUserPresenter followPresenter;
    private LiveRoomViewModel liveRoomViewModel;
    /**
     * Holds all header state. onState, player events and listener messages update this one
     * instance before passing it to the view.
     */
    private LiveConnectStateInfo mConnectStateInfo;
    private long anchorId;
    private String streamUrl;
    private boolean resumed = false;
    /**
     * Kept in a final field so onDestroy can remove the exact instance that was added to
     * LivePullEngineManager.
     */
    private final PullPlayerChanger playerChanger = (id, msg, state) -> HeadViewPresenter.this.onPlayerEvent(id, msg, state);

    public HeadViewPresenter(IHeaderComponent.IView headerView, FollowUserComponent.IView followView, Context context) {
        headView = headerView;
        this.followView = followView;
        // All three registrations use the class name as the key, and onDestroy unregisters with
        // the same keys.
        LiveMsgManager.getDefault().registeMsg(LiveMsgType.LIVE_MSG_TYPE_LISTENERS, HeadViewPresenter.class.getName(), message -> HeadViewPresenter.this.onListenersMessage(message));
        LiveMsgManager.getDefault().registeMsg(LiveMsgType.LIVE_MSG_TYPE_STATE, HeadViewPresenter.class.getName(), message -> HeadViewPresenter.this.onStateChangeMessage(message));
        LiveMsgManager.getDefault().registeMsg(LiveMsgType.LIVE_MSG_TYPE_PULL_STREAM, HeadViewPresenter.class.getName(), message -> HeadViewPresenter.this.onPullStreamMessage(message));

        LiveRoomManager.getInstance().setListener(this);

        LivePullEngineManager.getInstance().addPullPlayerChanger(playerChanger);

        Logz.tag("HeadViewPresenterUser ").i("HeadViewPresenter uid =" + anchorId + " ,liveid = " + liveId);

        // Both ids are still 0 here, so this call returns without touching followPresenter, which
        // is created only on the next step.
        loadLiveUser();

        followPresenter = new FollowUserPresenter(followView);

        // The context must be an AppCompatActivity, and a LifecycleOwner for the network observer;
        // every observer below is bound to that activity's lifecycle.
        LiveCommentViewModel commentViewModel = ViewModelProviders.of((AppCompatActivity) context).get(LiveCommentViewModel.class);
        commentViewModel.getUserEvent().observe((AppCompatActivity) context, (o) -> openUserCard(context, o));

        liveRoomViewModel = ViewModelProviders.of((AppCompatActivity) context).get(LiveRoomViewModel.class);

        liveRoomViewModel.getLiveIdData().observe((AppCompatActivity) context, (o) -> openAnchorProfile(context, o));

        // Each value emitted by getShowExit follows or unfollows the current anchor through
        // applyFollowState.
        liveRoomViewModel.getShowExit().observe((AppCompatActivity) context, (e) -> applyFollowState(e));
        //添加网络监听
        NetworkLiveData.getInstance(context).observe((LifecycleOwner) context, networkInfo -> HeadViewPresenter.this.onNetworkChanged(networkInfo));

        mConnectStateInfo = new LiveConnectStateInfo();
    }

    @Override
    public void onPushStreamUrl(String pushStreamUrl) {
    }


    /**
     * 点击头像跳转到用户卡片
     *
     * @param context
     * @param object
     */
    private void openUserCard(Context context, Object object) {
        // The observed value is cast to Long and used as the card's user id, together with the
        // current liveId.
        UserCardActivity.start(context, (Long) object, liveId);
    }


    /**
     * 点击展示和主播的主页
     *
     * @param context
     * @param object
     */
    private void openAnchorProfile(Context context, Object object) {
        // The emitted value is ignored: the card opens for the current anchorId, and the click is
        // then posted as an event carrying liveId and anchorId.
        UserCardActivity.start(context, anchorId, liveId);
        List<KeyValuePair> extra = new ArrayList<>();
        extra.add(new KeyValuePair("liveId", liveId));
        extra.add(new KeyValuePair("anchorId", anchorId));
        LZPostCobubUtils.postJsonEvent("EVENT_LIVE_LIVEHOME_ANCHORPROFILE_CLICK", extra);
    }

    /**
     * 关注或取关
     *
     * @param apply
     */
    private void applyFollowState(Boolean apply) {
        if (apply) {
            followPresenter.requestFollowUser(FollowUserPresenter.FOLLOW, anchorId);
        } else {
            followPresenter.requestFollowUser(FollowUserPresenter.CANCEL, anchorId);
        }
    }

    private void onNetworkChanged(NetworkInfo networkInfo) {
        // There are three cases. A connected network with a known stream URL replays that URL. A
        // null NetworkInfo releases the player and reports player state 4. A non-null but
        // disconnected network, or a connection with no URL yet, changes nothing.
        if (networkInfo != null && networkInfo.isConnected() && !TextUtils.isEmpty(streamUrl)) {
            LivePullEngineManager.getInstance().play(streamUrl, false);
        } else if (networkInfo == null) {
            LivePullEngineManager.getInstance().release();
            if (null != headView) {
                mConnectStateInfo.playerState = 4;
                headView.onState(mConnectStateInfo);
            }
        }
    }


    public final void setLiveId(long liveid) {
        this.liveId = liveid;
    }

    @Override
    public void onResume() {
        resumed = true;
    }

    /**
     * 注销消息监听，释放LiveRoomManager中资源
     */
    @Override
    public void onDestroy() {
        LiveMsgManager.getDefault().unregisteMsg(LiveMsgType.LIVE_MSG_TYPE_LISTENERS, HeadViewPresenter.class.getName());
        LiveMsgManager.getDefault().unregisteMsg(LiveMsgType.LIVE_MSG_TYPE_STATE, HeadViewPresenter.class.getName());
        LiveMsgManager.getDefault().unregisteMsg(LiveMsgType.LIVE_MSG_TYPE_PULL_STREAM, HeadViewPresenter.class.getName());
        LiveRoomManager.getInstance().setListener(null);
        LivePullEngineManager.getInstance().removePullPlayerChanger(playerChanger);
        if (null != followPresenter)
            followPresenter.onDestroy();
    }

    @Override
    public void onShowAvatarWidget(LiveUserWidet liveUserWidet) {
        // A null widget is ignored; an expireDuration of 0 hides the avatar widget, and any other
        // value shows it from the simple model.
        if (liveUserWidet != null) {
            if (liveUserWidet.expireDuration == 0) {
                headView.hidnAvatarWidget();
            } else {
                headView.showAvatarWidget(liveUserWidet.toSimpleModel());
            }
        }
    }

    @Override
    public void onUserId(long uid) {
        // Only a changed id reloads. Example: onUserId(42) called twice triggers one load, and a
        // later onUserId(43) triggers another.
        if (uid != anchorId) {
            this.anchorId = uid;
            Ln.d("HeadViewPresenterUser onUserId uid =%s ,liveid = %s", uid, liveId);
            loadLiveUser();
        }
    }

    @Override
    public void onState(int state) {
        // The player state is read from the engine on every call, so callers such as
        // onListenersMessage, which pass the stored liveState, also refresh playerState.
        int playerState = LivePullEngineManager.getInstance().getState();
        mConnectStateInfo.liveState = state;
        mConnectStateInfo.playerState = playerState;
        if (null != headView) {
            headView.onState(mConnectStateInfo);
        }
    }

    @Override
    public void onStartTime(long millis) {
        mConnectStateInfo.startTime = millis;
        // Once the controller's onState has stored this instance in LiveRoomSession, both writes
        // hit the same object; before that, this line keeps the session's own instance in step.
        LiveRoomSession.getInst().mConnectStateInfo.startTime = millis;
    }

    @Override
    public void onStartDuration(long millis) {
        mConnectStateInfo.startDurationTime = millis;
        LiveRoomSession.getInst().mConnectStateInfo.startDurationTime = millis;
    }


    @Override
    public void onPullStreamUrl(String pullStreamUrl) {
        // The URL is kept so that onNetworkChanged can replay it after the network reconnects.
        streamUrl = pullStreamUrl;
        // The resumed flag makes the first URL after onResume play with true and is then cleared,
        // so later URLs, including those from stream change messages, play with false.
        if (resumed) {
            LivePullEngineManager.getInstance().play(pullStreamUrl, true);
            resumed = false;
        } else {
            LivePullEngineManager.getInstance().play(pullStreamUrl, false);
        }
    }


    /**
     * 收到 直播人数通知
     *
     * @param liveMessage
     */
    private void onListenersMessage(LiveMessage liveMessage) {
        try {
            LiZhiLiveMessage.liveListeners liveListeners = LiZhiLiveMessage.liveListeners.parseFrom(liveMessage.rawData);
            LiveListeners listeners = LiveListeners.from(liveListeners);
            // The view is refreshed only when a count changed. Example: with 10 online and 100
            // total stored, a message with 10 / 100 does nothing, while 11 / 100 updates both
            // fields and calls onState with the unchanged liveState.
            if (listeners.onlineListeners != mConnectStateInfo.listeners || listeners.totalListeners != mConnectStateInfo.totalListeners) {
                mConnectStateInfo.listeners = listeners.onlineListeners;
                mConnectStateInfo.totalListeners = listeners.totalListeners;
                Ln.d("LiveMessages LIVE_MSG_TYPE_LISTENERS mListeners = %s, mTotalListeners = %s", mConnectStateInfo.listeners, mConnectStateInfo.totalListeners);
                onState(mConnectStateInfo.liveState);
            }
        } catch (InvalidProtocolBufferException e) {
            // A message that fails to parse is logged and dropped, leaving the stored state as it
            // was.
            e.printStackTrace();
        }
    }

    /**
     * 收到直播间状态改变消息通知
     *
     * @param liveMessage
     */
    private void onStateChangeMessage(LiveMessage liveMessage) {
        try {
            LiZhiLiveMessage.liveStateChange liveStateChange = LiZhiLiveMessage.liveStateChange.parseFrom(liveMessage.rawData);
            LiveStateChange stateChange = LiveStateChange.from(liveStateChange);
            onState(stateChange.liveState);
            Ln.d("LiveMessages LIVE_MSG_TYPE_PULL_STREAM liveStateChange = %s", stateChange.liveState);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到拉流Url通知
     *
     * @param liveMessage
     */
    private void onPullStreamMessage(LiveMessage liveMessage) {
        try {
            LiZhiLiveMessage.livePullStreamChange livePullStream = LiZhiLiveMessage.livePullStreamChange.parseFrom(liveMessage.rawData);
            LivePullStreamChange pullStreamChange = LivePullStreamChange.from(livePullStream);
            Ln.d("LiveMessages LIVE_MSG_TYPE_PULL_STREAM streamChange = %s", pullStreamChange.streamUrl);
            // An empty URL is ignored, so the current stream keeps playing.
            if (null != pullStreamChange && !TextUtils.isEmpty(pullStreamChange.streamUrl)) {
                onPullStreamUrl(pullStreamChange.streamUrl);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到播放器的状态和事件
     *
     * @param id  Player的事件
     * @param msg Player的事件信息
     * @param state Player的状态
     */
    private void onPlayerEvent(int id, String msg, int state) {
        // Completion and error release the player and then deliberately fall through to the state
        // change case, so the new state is still reported.
        switch (id) {
            case EventHandler.EVENT_COMPLETION:
            case EventHandler.EVENT_ERROR:
                LivePullEngineManager.getInstance().release();//释放播放器后继续更新状态
            case EventHandler.EVENT_STATE_CHANGED:
                // The update is posted to ThreadExecutor.MAIN instead of running in the callback.
                // The comparison uses the stored playerState, so an event repeating that state
                // posts nothing. Other event ids are ignored.
                if (null != headView && state != mConnectStateInfo.playerState) {
                    ThreadExecutor.MAIN.execute(() -> updatePlayerState(state));
                }
                break;
        }
    }


    private void updatePlayerState(int state) {
        // Runs on ThreadExecutor.MAIN through onPlayerEvent; the state is stored before the view
        // is told, so the view receives the new value.
        mConnectStateInfo.playerState = state;
        headView.onState(mConnectStateInfo);
    }


    /**
     * 获取主播用户信息，和是否关注了主播
     */
    public final void loadLiveUser() {
        // Both ids must be positive. The relation request also needs a logged-in session, while
        // the user lookup does not; the lookup's results arrive in onLiveUsersLoaded.
        if (liveId > 0 && anchorId > 0) {
            if (LzSession.getSession().hasSession()) {
                followPresenter.requestRelationToUser(LzSession.getSession().getSessionUid(), anchorId);
            }
            LiveUserCache.getInstance().getLiveUser(anchorId, liveId, list -> onLiveUsersLoaded(list));
        }
    }


    /**
     * A null list and null entries are skipped, and every other user is pushed to the view. The
     * session's anchorInfo is replaced, and room state notified, only when no anchor portrait is
     * stored yet or the stored portrait equals the new one. Example: stored "a" and new "a"
     * replaces it, while stored "a" and new "b" keeps the old anchorInfo.
     */
    private void onLiveUsersLoaded(List<LiveUser> list) {
        if (null != list) {
            for (LiveUser user : list) {
                Ln.d("HeadViewPresenterUser getLiveUser uid =%s ", user.id);
                if (null != user && headView != null) {
                    headView.onLiveUser(user);
                    String localUserPortrait = null;
                    if (LiveRoomSession.getInst().anchorInfo != null) {
                        localUserPortrait = LiveRoomSession.getInst().anchorInfo.portrait;
                    }
                    String userPortrait = user.portrait;
                    if (localUserPortrait == null || (localUserPortrait != null && localUserPortrait.equals(userPortrait))) {
                        LiveRoomSession.getInst().anchorInfo = user;
                        LiveRoomManager.getInstance().notifyRoomState();
                    }
                }
            }
        }
    }

    public final long getAnchorId() {
        return anchorId;
    }
}
