// Stand-in for the Qiniu upload classes bundled in the JMessage SDK (not served): each upload is handed
// on to the served Qiniu SDK (com.qiniu), which sends it to the upload host its zone lookup names (here
// the stand-in server, which checks the token and stores the file under its key), and its outcome is
// answered on the main looper with the key and hash, as the storage does.
package cn.jmessage.support.qiniu.android.storage;

import cn.jmessage.support.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public final class UploadManager {
    private final com.qiniu.android.storage.UploadManager served;

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        served = new com.qiniu.android.storage.UploadManager(new com.qiniu.android.storage.Configuration.Builder()
                .connectTimeout(config.connectTimeout)
                .responseTimeout(config.responseTimeout)
                .build());
    }

    public void put(String filePath, String key, String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        served.put(filePath, key, token, new com.qiniu.android.storage.UpCompletionHandler() {
            @Override
            public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
                handler.complete(key, new ResponseInfo(info.statusCode, info.error), response);
            }
        }, null);
    }
}
