package com.dorvinia.cylavik.lzlogan.upload.bean;

/**
 * A log-upload command the server sent: which days of logs, for which scene.
 */
public class HttpPostSyncModel {
    public int scene;
    public long startTime;
    public long endTime;
    public String userStamp;
}
