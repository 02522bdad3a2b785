/*
 * Receives enter-room notices from the live message bus, keeps those for the current live that are
 * about other users, and feeds them one at a time to the view. The constructor registers a
 * notice-type listener keyed by the class name, and onDestroy removes it with the same key. An
 * incoming notice either adds its count to a queued notice or joins the queue. After joining, the
 * queue is re-sorted by descending weight and the next display is tried. startNextAnim pops the
 * head only when every gate in it passes, and onAnimFinish and onResume try again.
 */
package com.zentezo.live.sdk.liveroom.enternotice.view;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zentezo.live.sdk.liveroom.enternotice.event.EnterNotice;
import com.zentezo.livebase.msgcenter.manager.LiveMsgManager;
import com.zentezo.livebase.msgcenter.models.bean.LiveMessage;
import com.zentezo.livecomment.models.bean.LiveMsgType;
import com.cylavik.livemessage.LiZhiLiveMessage;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * 进房消息presenter
 */
public class EnterNoticePresenter implements EnterLiveRoomNotiveComponent.IPresenter {
    
    /**
     * Trimming happens only before an add and only when the size is above this, so the queue can
     * hold up to 31 entries.
     */
    private static int maxSize = 30;
    private LinkedList<EnterNotice> noticeQueue = new LinkedList();
    private EnterLiveRoomNotiveComponent.IView view;
    private long liveId;
    private boolean paused = false;
    
    public EnterNoticePresenter(EnterLiveRoomNotiveComponent.IView view) {
        this.view = view;
        LiveMsgManager.getDefault().registeMsg(LiveMsgType.LIVE_MSG_TYPE_NOTICE, EnterNoticePresenter.class
                .getName(), liveMessage ->
                onEnterNotice(liveMessage));
    }
    
    private void onEnterNotice(LiveMessage liveMessage) {
        // Messages for another live are dropped; until setLiveId runs, only messages with liveId 0
        // pass.
        if (liveId != liveMessage.liveId) {
            return;
        }
        try {
            // Malformed bytes throw InvalidProtocolBufferException, which is caught below, and the
            // notice is discarded.
            LiZhiLiveMessage.liveEnterNotice receivedRingData = LiZhiLiveMessage.liveEnterNotice.parseFrom(liveMessage.rawData);
            EnterNotice receivedNotice = null;
            if (receivedRingData != null) {
                receivedNotice = new EnterNotice();
                // Fields the message lacks keep their defaults: null content and zero user id,
                // count and weight.
                if (receivedRingData.hasContent()) {
                    receivedNotice.content = receivedRingData.getContent();
                }
                if (receivedRingData.hasUserId()) {
                    receivedNotice.userId = receivedRingData.getUserId();
                }
                if (receivedRingData.hasCount()) {
                    receivedNotice.count = receivedRingData.getCount();
                }
                if (receivedRingData.hasWeight()) {
                    receivedNotice.weight = receivedRingData.getWeight();
                }
                receivedNotice.userIcons = receivedRingData.getUserIconsList();
            }
            if (receivedNotice != null) {
                boolean isSelfEnter = false;
                if (LzSession.getSession().hasSession()) {
                    long uid = LzSession.getSession().getSessionUid();
                    // A userId of 0 never counts as the current user.
                    if (receivedNotice.userId != 0 && receivedNotice.userId == uid) {
                        isSelfEnter = true;
                    }
                }//去掉自己
                if (!isSelfEnter) {
                    boolean needReCheck = false;
                    // Merging only applies when the incoming count is positive: with queue [A
                    // count 3, B count 0] and incoming count 2, A becomes 5 and the incoming
                    // notice is discarded without re-sorting or starting a display.
                    if ((receivedNotice.count > 0) && (noticeQueue.size() != 0)) {
                        for (int i = 0; i < noticeQueue.size(); i++) {
                            EnterNotice ring = noticeQueue.get(i);
                            if (ring.count > 0) {   //合并剩余的进房信息
                                ring.count = ring.count + receivedNotice.count;
                                needReCheck = true;
                                break;
                            }
                        }
                    }
                    if (!needReCheck) { //未合并时超出上限则先裁掉队尾
                        // The queue is sorted by descending weight, so removing from the tail
                        // drops the lowest weights: with 32 queued, 2 are removed, then the add
                        // makes 31.
                        if (noticeQueue.size() > maxSize) {
                            int hotCount = noticeQueue.size() - maxSize;
                            for (int i = 0; i < hotCount; i++) {
                                noticeQueue.removeLast();
                            }
                        }
                        noticeQueue.add(receivedNotice);//否则加入到加队列中
                        EnterNoticeComparator comparator = new EnterNoticeComparator();
                        // Collections.sort is stable, so a new notice lands after existing notices
                        // of equal weight.
                        Collections.sort(noticeQueue, comparator);
                        startNextAnim();
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }
    
    @Override
    public void setIsAnchor(boolean isAnchor) {
    
    }
    
    @Override
    public void onAnimFinish() {
        startNextAnim();
    }
    
    @Override
    public void onResume() {
        paused = false;
        startNextAnim();
    }
    
    /**
     * Only blocks new displays; a notice already showing is not stopped here.
     */
    @Override
    public void onPause() {
        paused = true;
    }
    
    @Override
    public void resetData() {
    
    }
    
    @Override
    public void clear() {
        if (noticeQueue != null) {
            noticeQueue.clear();
        }
    }
    
    @Override
    public void onDestroy() {
        LiveMsgManager.getDefault().unregisteMsg(LiveMsgType.LIVE_MSG_TYPE_NOTICE, EnterNoticePresenter.class.getName());
    }
    
    /**
     * The gates are checked in order: paused, no view, view busy, empty queue, then lucky-bag
     * status 2; any of them leaves the queue untouched.
     */
    private void startNextAnim() {
        Ln.d("[live enter room] startAnim");
        if (paused) {
            return;
        }
        if (view == null) {
            return;
        }
        if (view.isShow()) {
            return;
        }
        if (noticeQueue.size() == 0) {
            return;
        }
        if (view.getLuckBagMsgStatu() == 2) {
            return;
        }
        EnterNotice enterNotice = noticeQueue.removeFirst();
        view.startAnim(enterNotice);
    }
    
    /**
     * Orders by descending weight: for weights 5 and 9, compare(5, 9) returns 1, so the 9 sorts
     * first; equal weights return 0.
     */
    public final class EnterNoticeComparator implements Comparator {
        private EnterNoticePresenter outer = EnterNoticePresenter.this;
        
        @Override
        public final int compare(Object first, Object second) {
            EnterNotice firstNotice = (EnterNotice) first;
            EnterNotice secondNotice = (EnterNotice) second;
            long firstWeight = firstNotice.weight;
            long secondWeight = secondNotice.weight;
            if (firstWeight > secondWeight) {
                return -1;
            } else {
                return firstWeight < secondWeight ? 1 : 0;
            }
        }
    }
}
