/*
 * Base for log upload tasks: subclasses supply sendLog, which takes a type, an upload path, a file
 * and a size limit, and a listener reports back an integer code.
 */
package com.dianping.logan.send;

import com.dianping.logan.action.SendLogAction;

import java.io.File;

public abstract class SendLogRunnable implements Runnable {

    @Override
    public void run() {
    }

    public abstract void sendLog(int type, String uploadPath, File logFile, int maxFileSize);

    public void setSendLogAction(SendLogAction sendLogAction) {
    }

    public void setCallBackListener(OnSendLogCallBackListener listener) {
    }

    public interface OnSendLogCallBackListener {
        void onCallBack(int code);
    }
}
