/*
 * Carries one log line with its flag, thread and time details; it is valid only when the text is
 * non-empty.
 */
package com.dianping.logan.action;

import android.text.TextUtils;

public class WriteLogAction {
    public String log;
    public int flag;
    public boolean isMainThread;
    public long localTime;
    public long threadId;
    public String threadName = "";

    public boolean isValid() {
        return !TextUtils.isEmpty(log);
    }
}
