// Stand-in for the JMessage Android SDK (not served): a one-to-one conversation of the logged-in
// user, kept by the in-memory IM (cn.jpush.im.android.api.JMessageClient).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final String targetId;
    private final List<Message> messages = new ArrayList<>();

    public Conversation(String targetId) {
        this.targetId = targetId;
    }

    /** The conversation with username, made if there is none yet; null when nobody is logged in. */
    public static Conversation createSingleConversation(String username, String appKey) {
        return JMessageClient.conversationWith(username, true);
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return targetId;
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized void addMessage(Message message) {
        messages.add(message);
    }
}
