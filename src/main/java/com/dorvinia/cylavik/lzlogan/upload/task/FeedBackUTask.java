/*
 * Feedback log upload task, run through the IUTask contract with a Context and the
 * RealSendRunnable that does the sending.
 */
package com.dorvinia.cylavik.lzlogan.upload.task;

import android.content.Context;

import com.dorvinia.cylavik.lzlogan.upload.RealSendRunnable;
import com.dorvinia.cylavik.lzlogan.upload.task.base.interfaces.IUTask;

public class FeedBackUTask implements IUTask {
    public static final class Builder {

        /**
         * Each Builder setter returns this so calls chain, but none of them stores its argument,
         * and build() returns a fresh default task whatever was set.
         */
        public Builder setCarry(boolean isCarry) {
            return this;
        }

        public Builder setForce(boolean force) {
            return this;
        }

        public Builder setCurTimeStamp(long curTimeStamp) {
            return this;
        }

        public Builder setMode(int mode) {
            return this;
        }

        public FeedBackUTask build() {
            return new FeedBackUTask();
        }
    }

    public void setCarry(boolean isCarry) {
    }

    public void setForce(boolean force) {
    }

    public void setCurTimeStamp(long curTimeStamp) {
    }

    public void setMode(int mode) {
    }


    /**
     * The body is empty, so running this task does no work with the Context or the runnable.
     */
    @Override
    public void runTask(Context context, RealSendRunnable realSendRunnable) {
    }
}
