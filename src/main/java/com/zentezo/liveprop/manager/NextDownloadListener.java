/*
 * Lets a finished download ask its owner to start the next queued one.
 */
package com.zentezo.liveprop.manager;

/**
 * 下载下一个对应的文件
 */
public interface NextDownloadListener {
    void onStartNext(String taskId);
}
