/*
 * Polls live-room messages per op and fans each one out to callbacks registered by message type.
 * startMsgOps schedules one repeating MsgManagerTask per op; each run asks LiveMessagePresenter
 * for messages, and onMsgs stamps them with the batch's live id and posts them, so only messages
 * for the current room reach subscribers. After each response the op's task is rebuilt when its
 * interval changes. A separate set remembers ids of comments this client sent.
 */
package com.zentezo.livebase.msgcenter.manager;

import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.common.manager.LiveJobManager;
import com.zentezo.livebase.msgcenter.component.LiveMessageComponent;
import com.zentezo.livebase.msgcenter.models.bean.LiveMessage;
import com.zentezo.livebase.msgcenter.models.bean.LiveMessages;
import com.zentezo.livebase.msgcenter.presenters.LiveMessagePresenter;
import com.dorvinia.cylavik.lzlogan.Logz;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * desc   : Msg 消息收集管理类
 */
public class LiveMsgManager implements LiveMessageComponent.IView {

    /**
     * Starting interval for each op's task until onMsgs sees a different positive value from the
     * presenter.
     */
    private static final int DEFAUT_POLLING_TIME = 2;//默认轮询时间


    /**
     * Room whose messages post delivers; requestLiveMsg overwrites it with each task's live id.
     */
    private long mLiveId;
    /**
     * Message type to (subscriber key to callback); the inner maps are plain HashMaps touched only
     * inside this object's synchronized methods.
     */
    private ConcurrentHashMap<Integer, HashMap<String, BaseCallback<LiveMessage>>> msgSubscriber;
    /**
     * Interval last scheduled for each op, compared in onMsgs so an unchanged task is not rebuilt.
     */
    private ConcurrentHashMap<Long, Integer> opAndTime = new ConcurrentHashMap<>();
    private LiveMessagePresenter mLiveMessagePresenter;

    /**
     * Used as a set: only the keys matter, and every value is true.
     */
    private ConcurrentHashMap<Long, Boolean> sendCommentIds = new ConcurrentHashMap<>();

    public static LiveMsgManager getDefault() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static LiveMsgManager INSTANCE = new LiveMsgManager();
    }

    /**
     * Call before startMsgOps, since each task copies mLiveId when it is created and writes it
     * back on every run.
     */
    public void setLiveId(long roomId) {
        this.mLiveId = roomId;
    }

    /**
     * Adds or replaces the callback under key within its type's map, creating the outer and inner
     * maps on first use.
     */
    public synchronized void registeMsg(int type, String key, BaseCallback<LiveMessage> callback) {
        if (msgSubscriber == null) {
            msgSubscriber = new ConcurrentHashMap<>();
        }
        HashMap<String, BaseCallback<LiveMessage>> hashMap = new HashMap<>();
        if (msgSubscriber.containsKey(type) && msgSubscriber.get(type) != null) {
            hashMap = msgSubscriber.get(type);
        }
        hashMap.put(key, callback);
        msgSubscriber.put(type, hashMap);
    }

    public synchronized void unregisteMsg(int type, String key) {
        if (msgSubscriber == null) {
            return;
        }

        if (msgSubscriber.containsKey(type) && msgSubscriber.get(type) != null && msgSubscriber.get(type).containsKey(key)) {
            msgSubscriber.get(type).remove(key);
        }

    }

    public synchronized void unregisteMsg(int type) {
        if (msgSubscriber == null) {
            return;
        }
        msgSubscriber.remove(type);
    }

    /**
     * Also forgets recorded intervals and the presenter; scheduled tasks keep firing but request
     * nothing until startMsgOps creates a presenter again.
     */
    public synchronized void unregisteMsgAll() {
        if (msgSubscriber != null) {
            msgSubscriber.clear();
        }
        opAndTime.clear();
        if (mLiveMessagePresenter != null) {
            mLiveMessagePresenter = null;
        }

    }

    /**
     * Delivers only when the message's type has subscribers and its liveId equals mLiveId; a
     * message for room 7 while mLiveId is 8 is dropped.
     */
    public synchronized void post(LiveMessage liveMessage) {
        if (liveMessage == null || msgSubscriber == null || !msgSubscriber.containsKey(liveMessage.type) || mLiveId != liveMessage.liveId) {
            return;
        }

        Iterator<Map.Entry<String, BaseCallback<LiveMessage>>> entries = msgSubscriber.get(liveMessage.type).entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, BaseCallback<LiveMessage>> entry = entries.next();
            entry.getValue().onResponse(liveMessage);
        }
    }

    /**
     * Presenter callback: each message gets the batch's live id before post, because post filters
     * on it; then this op's interval is checked.
     */
    @Override
    public void onMsgs(LiveMessages messages, Long op) {
        if (messages != null && messages.msgs != null) {
            for (LiveMessage msg : messages.msgs) {
                Logz.tag("lzLiveMsg").d("onMsgs msgs.size=" + messages.msgs.size()+",type="+msg.type);
                msg.liveId = messages.liveId;
                post(msg);
            }
        }


        // Reschedules this op only when the presenter's interval differs from the recorded one.
        // For example, 2 then 5 replaces the task, while 5 then 5 keeps it. 0 (no interval from
        // the server yet) keeps the task.
        if (mLiveMessagePresenter != null) {
            int time = mLiveMessagePresenter.getInterval(op);
            if (time > 0 && (!opAndTime.containsKey(op) || opAndTime.get(op) != time)) {
                // Removes only this op's task, so other ops keep their schedules.
                LiveJobManager.getInstance().removeTask(task -> {
                    return task instanceof MsgManagerTask && ((MsgManagerTask) task).getOp() == op;
                });
                LiveJobManager.getInstance().addTask(new MsgManagerTask(this, time, mLiveId, op));
                opAndTime.put(op, time);
            }
        }

    }

    /**
     * Creates the presenter on first use, cancels every existing MsgManagerTask, then starts one
     * per op at the default interval; an op listed twice gets two tasks.
     */
    public void startMsgOps(List<Long> ops) {
        if (mLiveMessagePresenter == null) {
            mLiveMessagePresenter = new LiveMessagePresenter(this);
        }
        LiveJobManager.getInstance().removeTask(task -> {
            return task instanceof MsgManagerTask;
        });
        if (opAndTime == null){
            opAndTime = new ConcurrentHashMap<>();
        }
        for (Long op : ops) {
            LiveJobManager.getInstance().addTask(new MsgManagerTask(this, DEFAUT_POLLING_TIME, mLiveId, op));
            opAndTime.put(op, DEFAUT_POLLING_TIME);
        }
    }

    /**
     * Cancels every polling task but keeps subscribers, intervals and the presenter.
     */
    public void stopAllMsgTask() {
        LiveJobManager.getInstance().removeTask(task -> {
            return task instanceof MsgManagerTask;
        });
    }

    /**
     * Runs from MsgManagerTask; does nothing once unregisteMsgAll has cleared the presenter.
     */
    private void requestLiveMsg(long liveId, long op) {
        mLiveId = liveId;
        if (mLiveMessagePresenter != null) {
            mLiveMessagePresenter.requestLiveMsg(mLiveId, op);
        }
    }

    /**
     * Repeating job that replays the live id and op it was created with on every run; getOp lets
     * removeTask pick out one op's task.
     */
    private static class MsgManagerTask extends LiveJobManager.WeakRepeatTask<LiveMsgManager> {

        private long mLiveId;
        private long op;

        public MsgManagerTask(LiveMsgManager object, long repeatTime, long liveId, long op) {
            super(object, repeatTime, false, true);
            mLiveId = liveId;
            this.op = op;
        }

        public long getOp() {
            return op;
        }

        @Override
        public void run(LiveMsgManager object) {
            object.requestLiveMsg(mLiveId, op);
        }
    }

    /**
     * Records a comment id so getSendCommentIds can recognise it later; ConcurrentHashMap throws
     * on a null id.
     */
    public void addSendCommentIds(Long commentId) {
        if (sendCommentIds == null) {
            sendCommentIds = new ConcurrentHashMap<>(16);
        }
        sendCommentIds.put(commentId, true);
    }

    /**
     * True only for ids added since the last clearSendCommentIds.
     */
    public boolean getSendCommentIds(Long commentId) {
        return sendCommentIds != null && sendCommentIds.containsKey(commentId);
    }

    public void clearSendCommentIds() {
        if (sendCommentIds != null) {
            sendCommentIds.clear();
        }
    }
}
