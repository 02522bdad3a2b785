package com.dorvinia.cylavik.download.architecture;

/**
 * One running download task.
 */
public interface Downloader {
    void start();

    void pause();

    void cancel();

    boolean isRunning();

    /** Told when a task has ended, whichever way. */
    interface OnDownloaderDestroyedListener {
        void onDestroyed(String tag, Downloader downloader);
    }
}
