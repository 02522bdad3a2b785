// Stand-in for the Qiniu upload classes bundled in the JMessage SDK (not served): upload result callback.
package cn.jmessage.support.qiniu.android.storage;

import cn.jmessage.support.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
