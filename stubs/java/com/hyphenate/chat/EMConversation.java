// Stand-in for the Easemob IM SDK (not served): only the conversation types the app passes as extras.
package com.hyphenate.chat;

public class EMConversation {
    public enum EMConversationType {
        Chat,
        GroupChat,
        ChatRoom
    }
}
