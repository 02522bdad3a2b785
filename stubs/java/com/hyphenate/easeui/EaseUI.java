// Stand-in for the Easemob kefu-easeui library (not served): UI set-up of the chat service, which is
// not rebuilt; init only keeps the context.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.ChatClient;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private Context context;

    public static EaseUI getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context, ChatClient.Options options) {
        this.context = context.getApplicationContext();
        return true;
    }
}
