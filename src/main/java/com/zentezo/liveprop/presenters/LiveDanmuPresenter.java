/*
 * Queues combo danmu and places them into the channels of a LiveDanmuContainer: channels 0 and 1
 * in normal mode, and only channel 0 in mini mode. Remote effects are merged by transaction id
 * into a shown or queued danmu, or else appended to mLiveDanmuList, which is kept sorted by count
 * and capped. The user's own gifts go to mSelfLiveDanmuList when their weight beats a shown danmu,
 * and that list is drained first. onStop and onResume gate display through isActivityStop, and
 * resuming is delayed by a posted runnable.
 */
package com.zentezo.liveprop.presenters;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.liveprop.events.MiniPropsEvent;
import com.zentezo.liveprop.models.beans.LivePropEffect;
import com.zentezo.liveprop.views.LiveDanmu;
import com.zentezo.liveprop.views.LiveDanmuContainer;
import com.zentezo.liveprop.views.LiveDanmuLayout;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 弹幕控制类
 */
public class LiveDanmuPresenter extends BasePresenter {
    /**
     * 连击数字超过最大弹道弹幕暂存最大数量
     */
    public static final int LIVE_DANMU_CACHE_MAX = 100;
    /**
     * Holds danmu from incoming effects, sorted by descending mPropCount after each batch and
     * trimmed to LIVE_DANMU_CACHE_MAX.
     */
    private LinkedList<LiveDanmu> mLiveDanmuList;
    /**
     * Holds the user's own danmu; whenever it is non-empty, showLiveDanmu takes from it before
     * mLiveDanmuList.
     */
    private LinkedList<LiveDanmu> mSelfLiveDanmuList;
    private LiveDanmuContainer mLiveDanmuContainer;
    /**
     * While true, showLiveDanmu places nothing; onStop sets it, and mRunnable clears it after
     * onResume.
     */
    private boolean isActivityStop;
    /**
     * Lets the first onResume skip force-dismissing the channels.
     */
    private boolean isFirstOpen;
    private boolean isMiniDanmu = false;//是否是迷你弹道
    /**
     * Runs on the main looper, so mRunnable touches the views on the UI thread; onStop removes it
     * if it is still pending.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /*** 默认只显示正常模式 二道，在迷你模式下，不显示二道 */
    private static final int NORMAL_MAX_DANMU = 2;
    // 最大显示弹幕
    private final int BAN_MODE_MAX_DANMU = 1;
    private DanmuListener mDanmuListener;

    /**
     * 弹幕列表根据道具数量进行倒序排列
     */
    private Comparator mDescComparator = (o1, o2) -> {
        // Subtracts danmu1's count from danmu2's, so larger counts sort first: comparing counts 5
        // and 9 gives 9 - 5 = 4, which puts 9 ahead of 5.
        LiveDanmu danmu1 = (LiveDanmu) o1;
        LiveDanmu danmu2 = (LiveDanmu) o2;
        return danmu2.mPropCount - danmu1.mPropCount;
    };

    public LiveDanmuPresenter(LiveDanmuContainer container, DanmuListener danmuListener) {
        mLiveDanmuList = new LinkedList<>();
        mSelfLiveDanmuList = new LinkedList<>();
        mLiveDanmuContainer = container;
        mDanmuListener = danmuListener;
        isActivityStop = false;
        isFirstOpen = true;
        Log.d("liveDanmu", "EventBus register");
        // Registration lets onDanmuLiveGiftEffectsEvent receive events; onDestroy is the only
        // place it is undone.
        EventBus.getDefault().register(this);
    }

    /**
     * 清除弹幕列表数据
     */
    public void clearDanmuList() {
        // Only the queues are emptied; danmu already placed in channels stay shown.
        if (mLiveDanmuList != null) {
            mLiveDanmuList.clear();
        }
        if (mSelfLiveDanmuList != null) {
            mSelfLiveDanmuList.clear();
        }
    }

    /**
     * 显示弹幕，区分正常模式和迷你模式
     */
    public void showLiveDanmu() {
        // The mode is pushed to the container on every call, even when nothing is queued.
        mLiveDanmuContainer.setMiniDanmu(isMiniDanmu);
        if (!isActivityStop && (mLiveDanmuList.size() > 0 || mSelfLiveDanmuList.size() > 0)) {
            if (isMiniDanmu()) {
                showDanmuMiniMode();
            } else {
                showDanmuOnNormalMode();
            }
        } else if (mDanmuListener != null) {
            // With nothing to place, either because display is stopped or both queues are empty,
            // the listener is told to hide only if every channel is empty too.
            if (mLiveDanmuContainer.isAllEmptyChannel()) {
                mDanmuListener.onDanmuHideListener();
            }
        }
    }

    /**
     * 是否是迷你弹道
     */
    public boolean isMiniDanmu() {
        return isMiniDanmu;
    }

    /**
     * 设置是否为迷你弹道，如果状态切换，则清空弹道
     */
    public void setMiniDanmu(boolean isMiniDanmu) {
        // Only a real change of mode clears the channels, so calls with the same value keep what
        // is showing; queued danmu stay for the next showLiveDanmu.
        if (isMiniDanmu != this.isMiniDanmu) {
            this.mLiveDanmuContainer.dismissForceAllChannel();
            this.isMiniDanmu = isMiniDanmu;
            mLiveDanmuContainer.setMiniDanmu(isMiniDanmu);
            Logz.d("DANMU - 发送 isMiniDanmu = " + isMiniDanmu);
        }
    }

    /**
     * 正常模式
     */
    private void showDanmuOnNormalMode() {
        // size is fixed before the loop, so with 1 queued danmu it runs once and with 5 it runs
        // twice. A pass that gets no channel 0 or 1 places nothing.
        int size = mLiveDanmuList.size() + mSelfLiveDanmuList.size();
        for (int index = 0; (index < NORMAL_MAX_DANMU && index < size); index++) {
            int channel = mLiveDanmuContainer.getEmptyChannle();
            if (channel == 0 || channel == 1) {
                // Own danmu are always placed before others' danmu.
                LinkedList<LiveDanmu> list = mSelfLiveDanmuList.size() > 0 ? mSelfLiveDanmuList : mLiveDanmuList;
                mLiveDanmuContainer.showDanmuView(list.removeFirst(), channel);
            }
        }
    }

    /**
     * 迷你弹道
     */
    private void showDanmuMiniMode() {
        int size = mLiveDanmuList.size() + mSelfLiveDanmuList.size();
        // BAN_MODE_MAX_DANMU is 1, so at most one danmu is placed per call, and only when channel
        // 0 is free.
        for (int index = 0; (index < BAN_MODE_MAX_DANMU && size > 0); index++) {
            int channel = mLiveDanmuContainer.getEmptyChannle();
            if (channel == 0) {
                LinkedList<LiveDanmu> list = mSelfLiveDanmuList.size() > 0 ? mSelfLiveDanmuList : mLiveDanmuList;
                mLiveDanmuContainer.showDanmuView(list.removeFirst(), channel);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop removes a pending mRunnable, so a delayed resume cannot show danmu after destroy.
        onStop();
        clear();
        Log.d("liveDanmu", "EventBus unregister");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removing the pending runnable first keeps an earlier onResume from clearing isActivityStop
     * after this stop.
     */
    public void onStop() {
        mHandler.removeCallbacks(mRunnable);
        isActivityStop = true;
        if (mLiveDanmuContainer != null) {
            mLiveDanmuContainer.onStop();
        }
    }

    public void onResume() {
        // Channels left over from before a stop are force-dismissed before showing resumes.
        if (!isFirstOpen && mLiveDanmuContainer != null) {
            mLiveDanmuContainer.dismissForceAllChannel();
        }
        isFirstOpen = false;
        if (mHandler != null) {
            // Display restarts 600 ms later through mRunnable; until then isActivityStop keeps its
            // current value, so queued danmu wait.
            mHandler.postDelayed(mRunnable, 600);
        } else {
            isActivityStop = false;
            if (mLiveDanmuContainer != null) {
                mLiveDanmuContainer.onResume();
            }
            showLiveDanmu();
        }
    }

    private Runnable mRunnable = () -> {
        isActivityStop = false;
        if (mLiveDanmuContainer != null) {
            mLiveDanmuContainer.onResume();
        }
        showLiveDanmu();
    };

    public void delayDismissDanmuView(String transcation, long time) {
        if (mLiveDanmuContainer != null) {
            mLiveDanmuContainer.delayDismissDanmuView(transcation, time);
        }
    }

    public boolean isEmpty() {
        // Checks only mLiveDanmuList; own danmu in mSelfLiveDanmuList are not counted.
        return mLiveDanmuList.isEmpty();
    }

    public void clear() {
        if (mLiveDanmuList != null) {
            mLiveDanmuList.clear();
        }
        if (mSelfLiveDanmuList != null) {
            mSelfLiveDanmuList.clear();
        }
    }

    public void addLiveDanmuList(List<LiveDanmu> liveDanmuList) {
        if (liveDanmuList == null || liveDanmuList.isEmpty()) {
            return;
        }
        // Start entries are always queued as new. Any other entry is first merged into a danmu
        // with the same transactionId and is queued only if no match exists.
        for (LiveDanmu liveDanmu : liveDanmuList) {
            //开始交易
            if (liveDanmu.isStart) {
                mLiveDanmuList.add(liveDanmu);
            } else {
                //连击交易，添加新数字或更新为新数字
                boolean isAdd = addLiveDanmu(liveDanmu.transactionId, liveDanmu.mPropCount);
                if (!isAdd && liveDanmu != null) {
                    mLiveDanmuList.add(liveDanmu);
                }
            }
        }
        // 按照数量排序
        Collections.sort(mLiveDanmuList, mDescComparator);
        // After the descending sort the smallest counts sit at the tail, so trimming drops them:
        // with 103 queued, difference is 3 and the three lowest counts are removed.
        if (mLiveDanmuList.size() > LIVE_DANMU_CACHE_MAX) {
            int difference = mLiveDanmuList.size() - LIVE_DANMU_CACHE_MAX;
            for (int number = 0; number < difference; number++) {
                // 数量最小的直接丢掉
                mLiveDanmuList.removeLast();
            }
        }
        if (mLiveDanmuList.size() > 0) {
            showLiveDanmu();
        }
    }

    /**
     * 连击
     *
     * @param transactionId transactionId
     * @param sum           这个连击里当前最新的数值
     */
    private boolean addLiveDanmu(String transactionId, long sum) {
        // A true result from the container for channel 0, then channel 1, ends the search before
        // the queue is scanned.
        if (mLiveDanmuContainer.addLiveDanmu(0, transactionId, sum)) {
            return true;
        }
        if (mLiveDanmuContainer.addLiveDanmu(1, transactionId, sum)) {
            return true;
        }
        if (mLiveDanmuList.isEmpty()) {
            return false;
        } else {
            // A queued match only grows: sum 7 over count 5 sets it to 7, while sum 3 leaves it at
            // 5. Both cases return true, so no duplicate is queued. The long sum is narrowed to
            // int.
            for (LiveDanmu danmu : mLiveDanmuList) {
                if (!TextUtils.isEmpty(danmu.transactionId) && danmu.transactionId.equals(transactionId)) {
                    if (sum > danmu.mPropCount) {
                        danmu.mPropCount = (int) sum;
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 有横幅
     * 自己送礼处理
     * 显示横幅并弹道
     */

    public boolean addFirstBySelf(LiveDanmu danmu) {
        boolean isEndAddToDanmu = false;
        if (danmu == null) {
            return isEndAddToDanmu;
        }
        // Own danmu qualify when compareLiveWeight is true for channel 0, or, in normal mode, for
        // channel 1.
        boolean emply = mLiveDanmuContainer.compareLiveWeight(0, danmu.mPropWeight);
        if (!isMiniDanmu) {
            emply = emply || mLiveDanmuContainer.compareLiveWeight(1, danmu.mPropWeight);
        }
        if (emply) {
            //显示唯一弹道or第一弹道or第二弹道
            Logz.d("LiveHitLayout - addFirstBySelf（）");
            mSelfLiveDanmuList.addLast(danmu);
            danmu.canShowInDanmu = true;
            // In mini mode an occupied channel 0 is dismissed rather than shown over; an empty
            // channel 0 is filled at once.
            if (isMiniDanmu) {
                if (!mLiveDanmuContainer.isEmptyChannel(0)) {
                    mLiveDanmuContainer.dismissChannel(0);
                } else {
                    showLiveDanmu();
                }
            } else {
                if (mLiveDanmuContainer.isEmptyChannel(0) || mLiveDanmuContainer.isEmptyChannel(1)) {
                    showLiveDanmu();
                } else {
                    // With both channels busy, the channel picked by getMinLizhiChannel is
                    // dismissed, and the danmu stays queued in mSelfLiveDanmuList.
                    mLiveDanmuContainer.dismissChannel(mLiveDanmuContainer.getMinLizhiChannel());
                }
            }
            isEndAddToDanmu = true;
        } else {
            Logz.e("LiveHitLayout - addFirstBySelf（）else !");
        }
        Logz.i("LiveHitLayout - 结果 " + isEndAddToDanmu);
        return isEndAddToDanmu;
    }

    /**
     * 增加连击数字
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDanmuLiveGiftEffectsEvent(MiniPropsEvent liveGiftEffectsEvent) {
        // Local effects with repeatType 3, and every non-local effect, take the remote path
        // through onReceiveGiftEffects.
        if (liveGiftEffectsEvent.isLocal && liveGiftEffectsEvent.repeatType != 3) {
            if (liveGiftEffectsEvent.data != null && liveGiftEffectsEvent.data.size() > 0) {
                for (LivePropEffect liveGiftEffect : (List<LivePropEffect>) (List) liveGiftEffectsEvent.data) {
                    LiveDanmu danmu = LiveDanmu.from(liveGiftEffect);
                    if (danmu != null) {
                        // mType 1 marks a danmu from a local effect; onReceiveGiftEffects sets 0.
                        danmu.mType = 1;
                        addLocalDanmu(danmu);
                    }
                }
            }
        } else {
            onReceiveGiftEffects((List) liveGiftEffectsEvent.data);
        }
    }

    /**
     * 增加连击数字
     */
    public void onReceiveGiftEffects(List<LivePropEffect> giftEffects) {
        if (giftEffects == null || giftEffects.isEmpty()) {
            return;
        }
        // Effects for which LiveDanmu.from returns null are dropped; if none remain, nothing is
        // queued or shown.
        ArrayList<LiveDanmu> liveDanmuList = new ArrayList<>();
        for (LivePropEffect liveGiftEffect : giftEffects) {
            LiveDanmu liveDanmu = LiveDanmu.from(liveGiftEffect);
            if (liveDanmu != null) {
                liveDanmu.mType = 0;
                liveDanmuList.add(liveDanmu);
            }
        }
        if (!liveDanmuList.isEmpty()) {
            addLiveDanmuList(liveDanmuList);
        }
    }

    /**
     * 自己送出道具，本地显示弹幕
     */
    public void addLocalDanmu(LiveDanmu liveDanmu) {
        if (liveDanmu == null) {
            return;
        }
        LiveDanmuLayout liveDanmuLayout = null;
        LiveDanmuLayout[] danmuLayoutArray = mLiveDanmuContainer.getLiveDanmuLayouts();
        // 已经显示的 横幅
        if (danmuLayoutArray != null) {
            // Finds a layout already showing a danmu with the same transactionId; a danmu with an
            // empty transactionId never matches.
            for (LiveDanmuLayout layout : danmuLayoutArray) {
                if (!TextUtils.isEmpty(liveDanmu.transactionId)) {
                    if (layout.mLiveDanmu != null && layout.mLiveDanmu.transactionId.equals(liveDanmu.transactionId)) {
                        liveDanmuLayout = layout;
                        break;
                    }
                }
            }
        }
        if (liveDanmuLayout != null) {
            //当前已有相同交易的弹幕
            Logz.d("LiveHitLayout - 本地连击");
            // When the same transaction is already on screen, its number is raised by propSum
            // instead of adding a new danmu.
            liveDanmuLayout.addNumToDanmu(liveDanmu.propSum, 0);
        } else {
            Logz.d("LiveHitLayout - 本地送礼第一下");
            // The result only chooses a log line; nothing else here depends on it.
            boolean showDanmuView = addFirstBySelf(liveDanmu);
            if (showDanmuView) {
                Logz.d("LiveHitLayout - 弹道未满，不显示BaseLizhiText 数字");
            } else {
                Logz.d("LiveHitLayout - 弹道已满，显示BaseLizhiText 数字");
            }

        }
    }

    public interface DanmuListener {
        void onDanmuHideListener();
    }

    /**
     * Kept only for getLiveId and setLiveId; no other code here reads it.
     */
    private long mLiveId;

    public long getLiveId() {
        return mLiveId;
    }

    public void setLiveId(long mLiveId) {
        this.mLiveId = mLiveId;
    }
}
