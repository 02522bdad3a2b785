// Stand-in for the Easemob customer-service (helpdesk) SDK (not served): the service is not rebuilt.
// init keeps the options, login keeps the user (answers onSuccess at once), logout forgets it.
// Nothing goes to an outside host.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    private static final ChatClient instance = new ChatClient();
    private Options options;
    private String currentUser;

    public static ChatClient getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context, Options options) {
        this.options = options;
        return true;
    }

    public void login(String username, String password, Callback callback) {
        if (username == null || username.isEmpty()) {
            if (callback != null) {
                callback.onError(101, "invalid user name");
            }
            return;
        }
        synchronized (this) {
            currentUser = username;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void logout(boolean unbindToken, Callback callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static class Options {
        private String appkey;
        private String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }
}
