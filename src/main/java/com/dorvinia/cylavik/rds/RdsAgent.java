package com.dorvinia.cylavik.rds;

import android.content.Context;

/**
 * Posts stats events (event name and JSON fields).
 */
public interface RdsAgent {
    /** Builds the fields only when the event is posted. */
    interface RdsParamCallback {
        RdsParam get();
    }

    void postEvent(String event, RdsParamCallback callback);

    void postEvent(Context context, String event, String json, int rate);

    void setMyip(String ip);
}
