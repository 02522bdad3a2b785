package com.cyrivan.jpush_im.entity;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;

import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;
import com.cyrivan.jpush_im.ChatActivity;

/**
 * Receives the IM's "notification tapped" event for the whole app and opens the chat with the
 * message's sender.
 */
public class NotificationClickEventReceiver {
    private final Context context;

    public NotificationClickEventReceiver(Context context) {
        this.context = context;
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent event) {
        MemberInfoBean member = new MemberInfoBean();
        member.userId = ChatActivity.userIdOf(event.getMessage().getFromID());
        ChatActivity.goToHere(context, member);
    }
}
