/*
 * Carries an upload request; isValid accepts it when a sender runnable is set or fileSize is
 * positive, so either one is enough.
 */
package com.dianping.logan.action;

import com.dianping.logan.send.SendLogRunnable;

public class SendLogAction {
    public static final int TYPE_LIZHI_LOG = 1;
    public static final int TYPE_SDK_LOG = 2;
    public String tag;
    public String uploadPath;
    public int type;
    public SendLogRunnable sendLogRunnable;
    public long fileSize;

    public boolean isValid() {
        return sendLogRunnable != null || fileSize > 0;
    }
}
