/*
 * Callback that receives the new unread message count.
 */
package com.zentezo.livecomment.models.bean;

/**
 * 未读消息数目改变的回调
 */
public interface OnUnreadCountChangeListener {
    void onUnreadCountChange(int unreadCount);
}
