/*
 * Upload task configured with a start and an end value, a force flag and a mode, then run through
 * IUTask with a Context and the RealSendRunnable.
 */
package com.dorvinia.cylavik.lzlogan.upload.task;

import android.content.Context;

import com.dorvinia.cylavik.lzlogan.upload.RealSendRunnable;
import com.dorvinia.cylavik.lzlogan.upload.task.base.interfaces.IUTask;

public class SyncCmdUTask implements IUTask {
    public static final class Builder {


        public Builder() {
        }

        /**
         * None of the Builder setters keeps its argument; each returns this so calls can chain,
         * and build() returns a task with default state.
         */
        public Builder setStart(long start) {
            return this;
        }

        public Builder setEnd(long end) {
            return this;
        }

        public Builder setForce(boolean force) {
            return this;
        }

        public Builder setMode(int mode) {
            return this;
        }

        public SyncCmdUTask build() {
            return new SyncCmdUTask();
        }
    }

    /**
     * The task's own setters have empty bodies, so values set here after build() are not kept
     * either.
     */
    public void setStart(long start) {
    }

    public void setEnd(long end) {
    }

    public void setMode(int mode) {
    }

    public void setForce(boolean force) {
    }



    @Override
    public void runTask(Context context, RealSendRunnable realSendRunnable) {
    }
}
