// Stand-in for the Easemob IM SDK (not served): the chat service is not rebuilt; there are no stored
// conversations to load.
package com.hyphenate.chat;

public class EMChatManager {
    private boolean conversationsLoaded;

    public void loadAllConversations() {
        conversationsLoaded = true;
    }
}
