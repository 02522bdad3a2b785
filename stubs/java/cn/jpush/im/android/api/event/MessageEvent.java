// Stand-in for the JMessage Android SDK (not served): "a message arrived", handed to the receivers
// registered with JMessageClient.registerEventReceiver (their onEvent(MessageEvent) method).
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
