// Stand-in for the JMessage Android SDK (not served): one message kept by the in-memory IM
// (cn.jpush.im.android.api.JMessageClient).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private static int nextId = 1;

    private final int id;
    private final String fromUser;
    private final String targetId;
    private final MessageContent content;
    private final long createTime;
    private MessageStatus status;
    private BasicCallback onSendComplete;

    public Message(String fromUser, String targetId, MessageContent content, MessageStatus status) {
        synchronized (Message.class) {
            this.id = nextId++;
        }
        this.fromUser = fromUser;
        this.targetId = targetId;
        this.content = content;
        this.status = status;
        this.createTime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public String getFromID() {
        return fromUser;
    }

    public String getTargetID() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendComplete = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return onSendComplete;
    }
}
