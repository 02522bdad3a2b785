/*
 * Retry task combining BaseRetryWrapper's hooks with the IUTask entry point. Its Builder takes no
 * settings, and build() returns a default instance whose runTask body is empty.
 */
package com.dorvinia.cylavik.lzlogan.upload.task;

import android.content.Context;

import com.dorvinia.cylavik.lzlogan.upload.RealSendRunnable;
import com.dorvinia.cylavik.lzlogan.upload.task.base.BaseRetryWrapper;
import com.dorvinia.cylavik.lzlogan.upload.task.base.interfaces.IUTask;

public class StartRetryUTask extends BaseRetryWrapper implements IUTask {
    public static final class Builder {

        public Builder() {
        }

        public StartRetryUTask build() {
            return new StartRetryUTask();
        }
    }

    @Override
    public void runTask(Context context, RealSendRunnable realSendRunnable) {
    }
}
