/*
 * Retry task for files to re-upload, combining the protected retry hooks of BaseRetryWrapper with
 * the IUTask entry point.
 */
package com.dorvinia.cylavik.lzlogan.upload.task;

import android.content.Context;

import com.dorvinia.cylavik.lzlogan.upload.RealSendRunnable;
import com.dorvinia.cylavik.lzlogan.upload.task.base.BaseRetryWrapper;
import com.dorvinia.cylavik.lzlogan.upload.task.base.interfaces.IUTask;

public class NetRetryUTask extends BaseRetryWrapper implements IUTask {
    public static final class Builder {
        /**
         * Returns this for chaining without keeping the array; build() takes nothing from the
         * builder, so the file list does not reach the task.
         */
        public Builder setNeedReUpload(String[] reUploadFiles) {
            return this;
        }

        public NetRetryUTask build() {
            return new NetRetryUTask();
        }
    }

    public void setNeedReUpload(String[] reUploadFiles) {
    }

    @Override
    public void runTask(Context context, RealSendRunnable realSendRunnable) {
    }
}
