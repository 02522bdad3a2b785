/*
 * Turns incoming prop-action messages and locally raised prop events into display events. Between
 * onActivityCreate and onActivityDestroy it listens on EventBus and, for message type 10, on
 * LiveMsgManager. Server messages are parsed from protobuf, and LocalPropsEvent lists arrive on
 * the main thread; both feed dispatcherProp. That method drops repeats through the shared
 * PropEffectManager sums, splits effects by whether a local package path is found, and posts a
 * MiniPropsEvent and a BigPropsEvent. userId is shared between the message handler, which fills it
 * from the session, and the sender filter in dispatcherProp.
 */
package com.zentezo.liveprop.manager;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zentezo.livebase.msgcenter.manager.LiveMsgManager;
import com.zentezo.livebase.msgcenter.models.bean.LiveMessage;
import com.zentezo.liveprop.events.BigPropsEvent;
import com.zentezo.liveprop.events.LocalPropsEvent;
import com.zentezo.liveprop.events.MiniPropsEvent;
import com.zentezo.liveprop.models.beans.LivePropAction;
import com.zentezo.liveprop.models.beans.LivePropEffect;
import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分发礼物特效
 */
public class PropEffectDispatcherManager {
    private static final String TAG = "PropEffectDispatcherManager";
    private long liveId;
    private long userId;
    private static PropEffectDispatcherManager instance;


    private PropEffectDispatcherManager() {
    }


    /**
     * Lazily creates one shared instance with no locking; later calls return the same object, so
     * userId and liveId stay set across activities.
     */
    public static PropEffectDispatcherManager newInstance() {
        if (instance == null) {
            instance = new PropEffectDispatcherManager();
        }

        return instance;
    }

    /**
     * Must be paired with onActivityDestroy. The isRegistered check lets this run more than once
     * without registering twice on EventBus.
     */
    public void onActivityCreate() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //监听道具动作消息（消息类型10）
        LiveMsgManager.getDefault().registeMsg(10, PropEffectDispatcherManager.class.getName(), (LiveMessage msg) -> {
            try {
                // userId is read from the session only while it is still 0, so a value given
                // earlier through setUserId is kept. It has to be known before dispatch so this
                // user's own server echoes can be filtered.
                if (userId == 0 && LzSession.getSession().hasSession()) {
                    userId = LzSession.getSession().getSessionUid();
                }
                // A malformed payload throws InvalidProtocolBufferException, which is only printed
                // below, so that message is dropped.
                LiZhiLiveProp.StructLivePropAction action = LiZhiLiveProp.StructLivePropAction.parseFrom(msg.rawData);
                LivePropAction livePropAction = LivePropAction.from(action);
                //事件位1表示特效
                if ((livePropAction.propEvent & 1L) == 1L)
                    if (livePropAction.propEffect != null) {
                        Logz.d("receiMessage " + livePropAction.propEffect.toString());
                        // Server effects go through with isLocal false, so this user's own copies
                        // are skipped in dispatcherProp. For example, propEvent 3 passes the bit
                        // test and 2 does not.
                        dispatcherProp(Collections.singletonList(livePropAction.propEffect), false);
                    }

            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        });
    }

    public void initUserId() {
    }

    public void onActivityResume() {

    }

    public void onActivityStop() {

    }

    /**
     * Runs on the main thread. A null or empty list is ignored, and every other effect is treated
     * as local, so this user's own effects are shown too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalPropEffectEvent(LocalPropsEvent event) {

        if (event.data != null && event.data.size() > 0) {

            Logz.e(event.toString());

            dispatcherProp(event.data, true);
        }
    }

    public void onActivityDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Removes the message handler under the same class-name key used in onActivityCreate.
        LiveMsgManager.getDefault().unregisteMsg(10, PropEffectDispatcherManager.class.getName());
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Replaces the session value; the message handler only refills userId while it is 0.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    /**
     * Each effect is checked against PropEffectManager. It passes only when its sum is higher than
     * the highest sum already recorded for its transactionId, and that sum is then recorded.
     * Passing effects go to bigList when a local package path is found, otherwise to miniList.
     * Each non-empty list is posted as one event carrying isLocal, and an empty input posts
     * nothing.
     */
    public void dispatcherProp(List<LivePropEffect> propAction, boolean isLocal) {

        if (propAction.size() > 0) {

            //小礼物特效
            List<LivePropEffect> miniList = new ArrayList<>();
            //打赏大礼物特效
            List<LivePropEffect> bigList = new ArrayList<>();

            for (LivePropEffect action : propAction) {
                // Server copies of this user's own effects are skipped because the local copy is
                // dispatched separately with isLocal true.
                if (action.senderId == userId && !isLocal) {
                    continue;
                }

                //已经展示过的sum值
                Logz.d(action.transactionId + "去重前sum====1");
                // Example: transaction "t" arriving with sums 2, 2, 5 passes at 2, skips the
                // second 2 and passes at 5. An empty transactionId always passes and is never
                // recorded.
                if (PropEffectManager.newInstance().isMaxSum(action.transactionId, action.sum)) {
                    PropEffectManager.newInstance().addMaxSum(action.transactionId, action.sum);
                    Logz.d(action.transactionId + "去重后sum====1");

                    //检查本地zip包
                    String localUrl = isBigGiftEffect(action, isLocal);
                    Logz.tag(TAG).i("isLocal: " + isLocal + ", localUrl: " + localUrl + ", propEffectId: " + action.getPropPackageId() + ", propType: " + action.getPropType());
                    //是否为本地生成特效标志位
                    action.isLocal = isLocal;
                    // An empty path, whether the effect has no package ids or the lookup returned
                    // nothing, sends the effect to the mini list instead.
                    if (!TextUtils.isEmpty(localUrl)) {
                        //替换成本地zip包路径
                        action.localPackageUrl = localUrl;
                        // Prop type 3 also needs the SVGA layout config path, which is looked up
                        // by svgaPackageId.
                        if (action.getPropType() == 3) {
                            action.svgaPackageConfigUrl = LiveZipPackageDownloadManager.getInstance().getSvgaConfigPath(action.svgaPackageId);
                            Logz.tag(TAG).i("svgaPackageConfigUrl: " + action.svgaPackageConfigUrl);
                        }
                        bigList.add(action);
                    } else {
                        miniList.add(action);
                    }
                }
            }


            // The mini event is posted before the big one, and each is posted at most once per
            // call.
            if (miniList.size() > 0) {
                //打赏小礼物类型
                MiniPropsEvent miniPropsEvent = new MiniPropsEvent(miniList);
                miniPropsEvent.isLocal = isLocal;
                EventBus.getDefault().post(miniPropsEvent);
            }
            if (bigList.size() > 0) {
                BigPropsEvent bigPropsEvent = new BigPropsEvent(bigList);
                bigPropsEvent.isLocal = isLocal;
                EventBus.getDefault().post(bigPropsEvent);
            }
        }
    }


    /**
     * 是否是大礼物，如果是大礼物返回礼物包路径
     */
    private String isBigGiftEffect(LivePropEffect livePropEffect, boolean isLocal) {
        // When both ids are set, the svga lookup runs second and its result replaces the web one,
        // even if that result is empty. Local effects use the NotTrigeDownload lookup and server
        // effects use getPropLocalUrl.
        if (isBigGiftEffectType(livePropEffect)) {
            String webUrl = "";
            if (livePropEffect.webPackageId > 0) {
                webUrl = isLocal ? LiveZipPackageDownloadManager.getInstance().getPropLocalUrlNotTrigeDownload(livePropEffect.webPackageId) :
                        LiveZipPackageDownloadManager.getInstance().getPropLocalUrl(livePropEffect.webPackageId);
            }

            if (livePropEffect.svgaPackageId > 0) {
                webUrl = isLocal ? LiveZipPackageDownloadManager.getInstance().getPropLocalUrlNotTrigeDownload(livePropEffect.svgaPackageId) :
                        LiveZipPackageDownloadManager.getInstance().getPropLocalUrl(livePropEffect.svgaPackageId);
            }

            return webUrl;
        }
        return "";
    }


    /**
     * An effect counts as a big gift when either package id is positive. A null effect, or one
     * with both ids at 0 or below, does not.
     */
    private boolean isBigGiftEffectType(LivePropEffect livePropEffect) {
        if (livePropEffect == null) {
            return false;
        }
        if (livePropEffect.webPackageId > 0) {
            return true;
        }
        if (livePropEffect.svgaPackageId > 0) {
            return true;
        }
        return false;
    }
}
