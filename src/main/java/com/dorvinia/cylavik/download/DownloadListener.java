package com.dorvinia.cylavik.download;

/**
 * The steps of one download task, told on the main thread.
 */
public interface DownloadListener {
    void onStarted(String taskId);

    void onConnecting(String taskId);

    void onConnected(String taskId, long totalLength, boolean isRangeSupport);

    void onProgress(String taskId, long curr, long total, int progress);

    void onCompleted(String taskId);

    void onDownloadPaused(String taskId);

    void onDownloadCanceled(String taskId);

    void onFailed(String taskId, DownloadException e);
}
