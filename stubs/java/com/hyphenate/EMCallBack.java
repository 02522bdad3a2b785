// Stand-in for the Easemob IM SDK (not served): the result callback of login and similar calls.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
