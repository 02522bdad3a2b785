/*
 * Buffers incoming chat comments and feeds them to the chat list at an adaptive pace. The
 * constructor subscribes to comment messages. Each parsed comment that passes the sent-id check
 * and id deduplication is pushed onto the front of pendingComments and starts scheduleDispatch.
 * dispatchTask runs on a main-looper handler, takes one comment or a batch of eight per tick and
 * reposts itself until the queue is empty, with a gap kept between 300 and 600 ms. onStop,
 * onResume, reset and onDestroy pause, resume, clear or tear down this loop through the scheduled
 * and stopped flags.
 */
package com.zentezo.live.sdk.liveroom.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zentezo.livebase.common.models.bean.LiveStringRequest;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zentezo.livebase.common.models.bean.LiveShortString;
import com.zentezo.livebase.common.models.bean.LiveString;
import com.zentezo.livebase.common.models.cache.LiveStringCache;
import com.zentezo.livebase.msgcenter.manager.LiveMsgManager;
import com.zentezo.livecomment.component.LiveChatListComponent;
import com.zentezo.livecomment.models.bean.LiveComment;
import com.zentezo.livecomment.models.bean.LiveMsgType;
import com.zentezo.livecomment.models.cache.bubbleEffect.BubbleEffectRequest;
import com.zentezo.livecomment.models.cache.bubbleEffect.LiveBubbleEffectManager;
import com.cylavik.livecomment.LiZhiLivecomment;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 直播间聊天消息列表presenter
 */
public class LiveCommentListPresenter implements LiveChatListComponent.IPresenter, BubbleEffectRequest.OnBubbleEffectUpdateListeneter {
    private LiveChatListComponent.IView view;
    /**
     * Comments are added with addFirst and taken with removeFirst, so the most recently received
     * waiting comment is shown next.
     */
    private LinkedList<LiveComment> pendingComments = new LinkedList<>();
    /**
     * Queue size seen at the previous tick; starts at 20, matching the batch threshold.
     */
    private int lastCount = 20;
    private final static int MAX_SHOW_COUNT = 8;
    private final static int THRESHOLD_SHOW_COUNT = 20;
    private final static int MAX_DELAY_MILLS = 600;
    private final static int MIN_DELAY_MILLS = 300;
    /**
     * Current gap between ticks, clamped to the 300 to 600 ms range.
     */
    private int delayMillis = MAX_DELAY_MILLS;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a tick is queued; prevents a second parallel loop.
     */
    private boolean scheduled;
    private boolean stopped;
    /**
     * Ids already queued; never cleared, so it grows for the presenter's lifetime.
     */
    private Set shownCommentIds = new HashSet<>();
    private long liveId;
    /**
     * Posted 600 ms after onResume to clear stopped and restart the loop.
     */
    private Runnable resumeTask = () -> {
        stopped = false;
        scheduleDispatch();
    };
    private Runnable dispatchTask = () -> {
        // Ending here clears scheduled, so a later scheduleDispatch can restart the loop.
        if (stopped || !scheduled || pendingComments.isEmpty()) {
            scheduled = false;
            return;
        }
        //累计的聊天信息数量越多，两次重新addItem的间隔时间越小
        int lastCount = this.lastCount;
        this.lastCount = pendingComments.size();
        // Example: a queue that grew from 10 to 15 cuts the gap by 100 ms (600 to 500); a
        // shrinking queue adds 100; an unchanged size keeps it.
        if (this.lastCount > lastCount) {
            delayMillis -= 100;
        } else if (this.lastCount < lastCount) {
            delayMillis += 100;
        }
        if (delayMillis < MIN_DELAY_MILLS) {
            delayMillis = MIN_DELAY_MILLS;
        } else if (delayMillis > MAX_DELAY_MILLS) {
            delayMillis = MAX_DELAY_MILLS;
        }
        if (view != null && view.canAddComment()) {
            // A batch of eight is used only when more than 20 are waiting and the list already
            // shows at least eight, so the eight removeFirst calls cannot run out. For example, 25
            // pending and 10 shown gives 8, leaving 17.
            int batchCount = (view == null || pendingComments.size() <= THRESHOLD_SHOW_COUNT || view.getSize() < MAX_SHOW_COUNT) ? 1 : MAX_SHOW_COUNT;
            if (batchCount > 1) {
                List<LiveComment> comments = new ArrayList<>();
                for (int i = 0; i < batchCount; i++) {
                    LiveComment comment = pendingComments.removeFirst();
                    comments.add(comment);
                }
                view.addComments(comments);
            } else {
                LiveComment comment = pendingComments.removeFirst();
                view.addComment(comment);
            }
        } else {
            // When the view cannot take comments, the next try comes after the shortest gap.
            delayMillis = MIN_DELAY_MILLS;
        }
        if (handler == null || pendingComments.isEmpty()) {
            scheduled = false;
        } else {
            // Removing first keeps at most one queued tick.
            handler.removeCallbacks(this.dispatchTask);
            handler.postDelayed(this.dispatchTask, delayMillis);
        }
    };

    public LiveCommentListPresenter(LiveChatListComponent.IView view) {
        this.view = view;
        LiveMsgManager.getDefault().registeMsg(LiveMsgType.LIVE_MSG_TYPE_COMMENT, LiveCommentListPresenter.class.getName(), message -> {
            try {
                // A message that fails to parse is logged and dropped.
                LiveComment liveComment = LiveComment.from(LiZhiLivecomment.liveComment.parseFrom(message.rawData));
                // Comments for which getSendCommentIds returns true are skipped entirely.
                if (!LiveMsgManager.getDefault().getSendCommentIds(liveComment.commentId)) {
                    if (liveComment.user != null && liveComment.user.iconIds != null && liveComment.user.iconIds.size() != 0) {
                        List<LiveShortString> iconIds = liveComment.user.iconIds;
                        List<LiveStringRequest> unMappedIds = new ArrayList<>();
                        for (LiveShortString shortString : iconIds) {
                            // Icons without resolved text are collected for one batched lookup;
                            // the comment is queued below without waiting for it.
                            if (shortString != null && TextUtils.isEmpty(shortString.originContent)) {
                                unMappedIds.add(shortString.request);
                            }
                        }
                        if (unMappedIds.size() > 0) {
                            LiveStringCache.getInstance().getLiveString(unMappedIds, result -> {
                                applyIconStrings(iconIds, result);
                            });
                        }
                    }
                    Logz.tag("lzLiveMsg").d("registeMsg addFirst msg=" + liveComment.content + ",type=" + liveComment.type + ",commentId=" + liveComment.commentId);
                    if (liveComment.image != null) {
                        Logz.tag("lzLiveMsg").d("registeMsg addFirst url=" + liveComment.image.url);
                    }
                    //收到服务器发的消息去重,只展示未展示过的
                    if (liveComment.commentId != 0 && !shownCommentIds.contains(liveComment.commentId)) {
                        shownCommentIds.add(liveComment.commentId);
                        pendingComments.addFirst(liveComment);
                        scheduleDispatch();
                    } else if (liveComment.commentId == 0) {
                        pendingComments.addFirst(liveComment);
                        scheduleDispatch();
                    }

                }
            } catch (InvalidProtocolBufferException e) {
                Ln.e(e);
            }
        });
        LiveBubbleEffectManager.getInstance().addListenter(this);
    }

    /**
     * result is not read; each still-unresolved icon is looked up in the cache again and filled in
     * place if found.
     */
    private static void applyIconStrings(List<LiveShortString> iconIds, Boolean result) {
        for (LiveShortString shortString : iconIds) {
            if (shortString != null && TextUtils.isEmpty(shortString.originContent)) {
                LiveString liveString = LiveStringCache.getInstance().getLiveString(shortString.request);
                if (liveString != null) {
                    shortString.originContent = liveString.originContent;
                    shortString.aspect = liveString.aspect;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        LiveMsgManager.getDefault().unregisteMsg(LiveMsgType.LIVE_MSG_TYPE_COMMENT, LiveCommentListPresenter.class.getName());
        LiveBubbleEffectManager.getInstance().removeListenter(this);
        // Once handler is nulled, posted tasks are removed; a later scheduleDispatch or onResume
        // creates a new handler.
        cancelDispatch();
        if (handler != null) {
            handler.removeCallbacks(resumeTask);
        }
        handler = null;
    }


    @Override
    public void onStop() {
        // stopped makes any tick that still runs end the loop.
        stopped = true;
        cancelDispatch();
        if (handler != null) {
            handler.removeCallbacks(resumeTask);
        }
    }

    @Override
    public void onResume() {
        if (handler != null) {
            // Restarts after 600 ms; with no handler, as after onDestroy, it restarts at once and
            // scheduleDispatch creates a new handler.
            handler.postDelayed(resumeTask, 600);
        } else {
            stopped = false;
            scheduleDispatch();
        }
    }

    private void scheduleDispatch() {
        if (handler == null) {
            // A newly created handler also clears stopped, so incoming messages restart the loop.
            handler = new Handler(Looper.getMainLooper());
            stopped = false;
        }
        // Only one post per loop; calls during an active loop rely on it picking up the new items.
        if (!scheduled) {
            scheduled = true;
            handler.post(dispatchTask);
        }
    }

    @Override
    public void reset() {
        cancelDispatch();
        // Clears waiting comments but not shownCommentIds, so previously seen ids are still
        // dropped.
        if (pendingComments != null) {
            pendingComments.clear();
        }
    }

    private void cancelDispatch() {
        if (handler != null) {
            handler.removeCallbacks(dispatchTask);
        }
        scheduled = false;
    }

    @Override
    public void onUpdate() {
        // A bubble effect update only redraws the existing list.
        if (view != null) {
            view.refreshLiveCommentView();
        }
    }

    public final void setLiveId(long liveId) {
        this.liveId = liveId;
    }
}
