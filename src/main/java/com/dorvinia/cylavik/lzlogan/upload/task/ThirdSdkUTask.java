/*
 * Upload task described by a path, a tag and a rule, run through IUTask with a Context and the
 * RealSendRunnable.
 */
package com.dorvinia.cylavik.lzlogan.upload.task;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorvinia.cylavik.lzlogan.upload.RealSendRunnable;
import com.dorvinia.cylavik.lzlogan.upload.task.base.interfaces.IUTask;

public class ThirdSdkUTask implements IUTask {
    public static final class Builder {
        /**
         * The setters below never assign these fields and only return this for chaining; build()
         * does not read them, so they stay null.
         */
        private String path;
        private String tag;
        private String rule;

        public Builder() {
        }

        public Builder setPath(String path) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public Builder setRule(String rule) {
            return this;
        }

        public ThirdSdkUTask build() {
            return new ThirdSdkUTask();
        }
    }

    public void setPath(String path) {
    }

    public void setRule(String rule) {
    }

    public void setTag(String tag) {
    }

    /**
     * CheckResult suppression silences the Android lint warning about ignored return values inside
     * this method.
     */
    @SuppressLint("CheckResult")
    @Override
    public void runTask(Context context, RealSendRunnable realSendRunnable) {
    }
}
