// Stand-in for ShareSDK (not served): the authorization data a platform keeps after sign-in.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> data = new HashMap<>();

    synchronized void putAll(Map<String, String> values) {
        data.putAll(values);
    }

    synchronized void clear() {
        data.clear();
    }

    synchronized boolean isEmpty() {
        return data.isEmpty();
    }

    /** The data as one JSON object, e.g. {"userID":"..","nickname":"..","icon":".."}. */
    public synchronized String exportData() {
        return new JSONObject(data).toString();
    }
}
