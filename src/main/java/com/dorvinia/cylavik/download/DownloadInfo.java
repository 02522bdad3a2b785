package com.dorvinia.cylavik.download;

/**
 * How far a stored download got: bytes done, total bytes and percent.
 */
public class DownloadInfo {
    private long finished;
    private long length;
    private int progress;

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
