/*
 * Retry task configured with a recent timestamp and run through IUTask; its private helper takes
 * an HttpPostSyncModel to issue a request.
 */
package com.dorvinia.cylavik.lzlogan.upload.task;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorvinia.cylavik.lzlogan.upload.RealSendRunnable;
import com.dorvinia.cylavik.lzlogan.upload.bean.HttpPostSyncModel;
import com.dorvinia.cylavik.lzlogan.upload.task.base.interfaces.IUTask;

public class SyncRetryUTask implements IUTask {
    public static final class Builder {
        /**
         * This is the only builder in these tasks that keeps a value, but build() constructs the
         * task without passing this field on.
         */
        private long recentStamp;

        public Builder() {
        }

        public Builder setRecentStamp(long recentStamp) {
            this.recentStamp = recentStamp;
            return this;
        }

        public SyncRetryUTask build() {
            return new SyncRetryUTask();
        }
    }

    public void setRecentStamp(long recentStamp) {
    }

    /**
     * CheckResult suppression silences the Android lint warning about ignored return values inside
     * this method.
     */
    @SuppressLint("CheckResult")
    @Override
    public void runTask(Context context, RealSendRunnable realSendRunnable) {
    }

    private void runHttpGetRequest(HttpPostSyncModel model) {
    }
}
