/*
 * Holds one range of a task as stored in the database. start and end are byte offsets with end
 * exclusive, and finished counts the bytes already written from start, so the next byte to fetch
 * is start + finished.
 */
package com.dorvinia.cylavik.download.db;

/**
 * One range of a download and how much of it is done, as stored for resuming.
 */
public class ThreadInfo {
    private final int id;
    private final String tag;
    private final String uri;
    private final long start;
    private final long end;
    /**
     * Volatile because the owning range thread updates it while other range threads sum all
     * ranges' values for progress.
     */
    private volatile long finished;

    public ThreadInfo(int id, String tag, String uri, long start, long end, long finished) {
        this.id = id;
        this.tag = tag;
        this.uri = uri;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getUri() {
        return uri;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }
}
