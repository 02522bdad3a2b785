/*
 * Base for the retry tasks, giving subclasses three protected hooks that take the files to
 * re-upload and the RealSendRunnable; all three bodies are empty here.
 */
package com.dorvinia.cylavik.lzlogan.upload.task.base;

import com.dorvinia.cylavik.lzlogan.upload.RealSendRunnable;

public abstract class BaseRetryWrapper {
    protected void retryUploadLizhiLog(String[] reUploadFiles, RealSendRunnable realSendRunnable) {
    }

    protected void retryUploadSdkLog(String[] reUploadFiles, RealSendRunnable realSendRunnable) {
    }

    protected void startRetry(String[] reUploadFiles, RealSendRunnable realSendRunnable) {
    }
}
