/*
 * Models a click action read from a JSON object and written back to one. parseJson fills a new
 * instance key by key and leaves a field's default when its key is absent. toJson builds a JSON
 * object from the fields, skipping nulls and non-positive sizes. The three JSON-typed fields are
 * transient and go through Java serialization as text, handled by writeObject and readObject.
 */
package com.zentezo.livebase.msgcenter.models.bean;

import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击事件Action
 */
public class Action implements Serializable {

    public static final int TYPE_URL_EXTERNAL = 6;
    public static final int TYPE_URL_INTERNAL = 7;
    public static final int TYPE_LIVE = 16;

    public long id;
    public boolean isCount;
    public String clickUrl;//点击监控地址
    public String appareUrl;//曝光监控地址
    public int countSDK;
    /**
     * Transient, like exposeUrls and extraData: writeObject stores each one as its toString text
     * and readObject parses it again.
     */
    public transient JSONArray clickUrls;
    public transient JSONArray exposeUrls;

    public int msgType;


    public int type;
    public String url;
    /**
     * Defaults to true, so an action whose JSON has no urlShareable key stays shareable after
     * parseJson.
     */
    public boolean urlShareable = true;
    public transient JSONObject extraData;
    public int groupType;//消息分组

    public int align;
    /**
     * Starts empty, but parseJson always overwrites it with its sourceTitle argument, which may be
     * null.
     */
    public String mSourceTitle = "";
    public double width = 0;
    public double aspect = 0;

    public boolean isFull = false;

    /**
     * 0: nothing to do
     * 1: 浮层没有关闭按钮
     * 2: 浮层点击外面可以关闭浮层
     * 4: 浮层用的h5展示的话,webview为透明的
     */
    public int styleFlag;



    /**
     * Exceptions from put are caught and handed to Ln.e, so the returned object holds only the
     * keys added before the failure.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", this.id);
            jsonObject.put("type", this.type);
            // Null strings and objects are left out rather than written as JSON null, so parsing
            // the output keeps the null default.
            if (null != url) {
                jsonObject.put("url", this.url);
            }
            jsonObject.put("urlShareable", this.urlShareable);
            jsonObject.put("isFull", this.isFull);
            jsonObject.put("isLight", this.isLight);
            jsonObject.put("groupType", this.groupType);
            jsonObject.put("align", this.align);
            // Non-positive sizes are omitted, and parsing that output keeps the default: width 0
            // stays 0, while width 1.5 is written and read back as 1.5.
            if (width > 0) {
                jsonObject.put("width", this.width);
            }
            if (aspect > 0) {
                jsonObject.put("aspect", this.aspect);
            }
            // styleFlag is a bit set whose documented values 1, 2 and 4 equal the
            // ActionH5StyleType constants; a value of 0 is omitted.
            if (styleFlag > 0) {
                jsonObject.put("styleFlag", this.styleFlag);
            }
            if (null != extraData) {
                jsonObject.put("extraData", this.extraData);
            }
            jsonObject.put("isCount", isCount);
            if (null != clickUrl) {
                jsonObject.put("clickUrl", clickUrl);
            }
            if (null != appareUrl) {
                jsonObject.put("appareUrl", appareUrl);
            }
            jsonObject.put("countSDK", countSDK);
            if (null != clickUrls) {
                jsonObject.put("clickUrls", clickUrls);
            }
            if (null != exposeUrls) {
                jsonObject.put("exposeUrls", exposeUrls);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return jsonObject;
    }

    /**
     * 从JSON中解析
     */
    public static Action parseJson(JSONObject json, String sourceTitle) throws JSONException {
        Action action = new Action();
        Ln.d("Action parseJson =%s", json.toString());
        // id is read with getString and trimmed, so the text " 42 " becomes 42. Any failure here
        // is caught and id stays 0. The other scalar keys have no catch, so a value that can't be
        // read as the needed type throws JSONException out of parseJson.
        try {
            if (json.has("id")) {
                String id = json.getString("id");
                if (!TextUtils.isNullOrEmpty(id)) {
                    action.id = Long.parseLong(id.trim());
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        if (json.has("type")) {
            action.type = json.getInt("type");
        }
        if (json.has("url")) {
            action.url = json.getString("url");
        }

        if (json.has("width")) {
            action.width = json.getDouble("width");
        }
        if (json.has("aspect")) {
            action.aspect = json.getDouble("aspect");
        }
        if (json.has("align")) {
            action.align = json.getInt("align");
        }
        if (json.has("styleFlag")) {
            action.styleFlag = json.getInt("styleFlag");
        }
        if (json.has("urlShareable")) {
            action.urlShareable = json.getBoolean("urlShareable");
        }
        if (json.has("groupType")) {
            action.groupType = json.getInt("groupType");
        }
        if (json.has("extraData")) {
            action.extraData = json.getJSONObject("extraData");
        }


        if (json.has("isCount")) {
            action.isCount = json.getBoolean("isCount");
        }
        if (json.has("clickUrl")) {
            action.clickUrl = json.getString("clickUrl");
        }
        if (json.has("appareUrl")) {
            action.appareUrl = json.getString("appareUrl");
        }
        if (json.has("countSDK")) {
            action.countSDK = json.getInt("countSDK");
        }


        if (json.has("isFull")) {
            action.isFull = json.getBoolean("isFull");
        }

        if (json.has("isLight")) {
            action.isLight = json.getBoolean("isLight");
        }

        // Each of these three reads has its own catch, so a bad clickUrls, exposeUrls or msgType
        // leaves that field null or 0 and parsing goes on.
        try {
            if (json.has("clickUrls")) {
                action.clickUrls = json.getJSONArray("clickUrls");
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        try {
            if (json.has("exposeUrls")) {
                action.exposeUrls = json.getJSONArray("exposeUrls");
            }
        } catch (Exception e) {
            Ln.e(e);
        }


        try {
            if (json.has("msgType")) {
                action.msgType = json.getInt("msgType");
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        // optString gives an empty string, not null, when the business key is missing.
        action.business = json.optString("business");
        action.mSourceTitle = sourceTitle;
        return action;
    }

    /**
     * Runs after the default fields are written. It writes the three transient fields as strings,
     * or null when unset, in an order that readObject must repeat.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(clickUrls == null ? null : clickUrls.toString());
        out.writeObject(exposeUrls == null ? null : exposeUrls.toString());
        out.writeObject(extraData == null ? null : extraData.toString());
    }

    /**
     * Reads the three strings in the order writeObject wrote them and parses them again. Malformed
     * JSON becomes an InvalidObjectException, which is an IOException, so deserialization fails.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String click = (String) in.readObject();
        String expose = (String) in.readObject();
        String extra = (String) in.readObject();
        try {
            clickUrls = click == null ? null : new JSONArray(click);
            exposeUrls = expose == null ? null : new JSONArray(expose);
            extraData = extra == null ? null : new JSONObject(extra);
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }

    /**
     * Declared after the methods, but toJson writes it and parseJson reads it; it stays false
     * unless the key says otherwise.
     */
    public boolean isLight = false;

    /**
     * Set only by parseJson; toJson does not write it.
     */
    public String business;
}
