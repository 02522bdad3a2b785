/*
 * Receives the start, success and failure of a log upload, each tagged with a scene code and a
 * user stamp; only failure adds an error message.
 */
package com.dorvinia.cylavik.lzlogan.upload.callback;

public interface ILogzUploadListener {
    void onLogUploadSuccess(int scene, String userStamp, String msg);
    void onLogUploadFailure(int scene, String userStamp, String msg, String errMsg);
    void onLogUploadStart(int scene, String userStamp, String msg);
}
