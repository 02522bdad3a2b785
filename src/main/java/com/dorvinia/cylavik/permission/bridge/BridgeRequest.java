package com.dorvinia.cylavik.permission.bridge;

import android.content.Context;

/**
 * One request to the bridge screen: what to ask (type 1..8, see RequestExecutor), from where, and
 * whom to tell when it is answered.
 */
public final class BridgeRequest {
    public static final int TYPE_APP_DETAILS = 1;
    public static final int TYPE_PERMISSION = 2;

    /** Where the bridge screen is started from. */
    public static final class Source {
        private final Context context;

        public Source(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }

    public interface Callback {
        void onCallback();
    }

    private final Source source;
    private final int type;
    private final String[] permissions;
    private final Callback callback;

    public BridgeRequest(Source source, int type, String[] permissions, Callback callback) {
        this.source = source;
        this.type = type;
        this.permissions = permissions;
        this.callback = callback;
    }

    public Source getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public Callback getCallback() {
        return callback;
    }

    private static RequestExecutor sExecutor;

    /** Queues a request; requests are run one after another on the bridge thread. */
    public static synchronized void execute(BridgeRequest request) {
        if (sExecutor == null) {
            android.os.HandlerThread thread = new android.os.HandlerThread("LzPermissionBridge");
            thread.start();
            sExecutor = new RequestExecutor(thread);
        }
        sExecutor.addNew(request);
    }
}
