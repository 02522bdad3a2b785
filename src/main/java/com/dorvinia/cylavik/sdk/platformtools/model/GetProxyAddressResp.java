/*
 * Holds a proxy address response: formal and trial domain URLs and IPs, plus a return code and
 * description, filled from a JSON text by copyFromJsonStr.
 */
package com.dorvinia.cylavik.sdk.platformtools.model;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

import org.json.JSONObject;

/**
 * 代理地址 的对象类。
 *
 */
public class GetProxyAddressResp {

    public String formalDoMainUrl;
    public String formalIP;
    public String trialDoMainUrl;
    public String trialIP;
    public String ReturnCode;
    public String ReturnDescript;

    /**
     * Each field is set only when its key is present, so missing keys leave earlier values
     * untouched. Any parse or type error is logged through Ln.e and stops further reading, but
     * fields assigned before the error keep their new values.
     */
    public void copyFromJsonStr(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);

            if(json.has("formalDoMainUrl")) {
                formalDoMainUrl = json.getString("formalDoMainUrl");
            }
            if(json.has("formalIP")) {
                formalIP = json.getString("formalIP");
            }
            if(json.has("trialDoMainUrl")) {
                trialDoMainUrl = json.getString("trialDoMainUrl");
            }
            if(json.has("trialIP")) {
                trialIP = json.getString("trialIP");
            }
            if(json.has("ReturnCode")) {
                ReturnCode = json.getString("ReturnCode");
            }
            if(json.has("ReturnDescript")) {
                ReturnDescript = json.getString("ReturnDescript");
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

}
