package com.dorvinia.cylavik.download;

/**
 * Told when a download task ends (done, failed, paused or canceled).
 */
public interface DownloadTaskFinishListener {
    void onDownloadTaskFinish(String tag);
}
