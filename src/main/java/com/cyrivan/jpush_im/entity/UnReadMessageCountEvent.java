package com.cyrivan.jpush_im.entity;

/**
 * EventBus event: the unread count of one message tab changed (type 1 通知, 2 私信, 3 评论).
 */
public class UnReadMessageCountEvent {
    private final int count;
    private final int type;

    public UnReadMessageCountEvent(int count, int type) {
        this.count = count;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }
}
