/*
 * Applies display settings sent from a web page to the hosting screen, which must be the Context
 * and must implement JSFunctionLiveInterface. The optional visible flag toggles the activities
 * webview, and an optional liveRoomStyle object sets the room style; each key is acted on only
 * when present.
 */
package com.zentezo.livebase.webview.js.functions;

import android.content.Context;

import com.zentezo.livebase.webview.js.JSFunction;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAppDisplayInfoFunction extends JSFunction {

    /**
     * Callbacks the hosting Context implements to receive the settings.
     */
    public interface JSFunctionLiveInterface {
        void setActivitiesWebViewVisible(boolean visible);
        void setLiveRoomStyle(String liveKey, long themeColor, String themeUrl);
    }

    @Override
    public void invoke(Context context, LWebView lwebview, JSONObject jsonObject) throws JSONException {

        try {
            // If the Context does not implement the interface, nothing is applied and no result is
            // reported at all.
            if(context != null && context instanceof JSFunctionLiveInterface) {
                if(jsonObject.has("visible")){
                    ((JSFunctionLiveInterface) context).setActivitiesWebViewVisible(jsonObject.getBoolean("visible"));
                }
                if(jsonObject.has("liveRoomStyle")){
                    String liveRoomStyle = null;
                    // Keys missing from liveRoomStyle pass defaults through: null liveId, color 0,
                    // null image.
                    long color = 0;
                    String imageUrl = null;
                    Ln.d("[hwl liveRoomStyle] hasLiveRoomStyle= %s", jsonObject.getJSONObject("liveRoomStyle").toString());
                    JSONObject info = jsonObject.getJSONObject("liveRoomStyle");

                    if (info.has("liveId")) {
                        liveRoomStyle = info.getString("liveId");
                    }
                    if (info.has("color")) {
                        color = info.getLong("color");
                    }
                    if (info.has("image")) {
                        imageUrl = info.getString("image");
                    }
                    ((JSFunctionLiveInterface) context).setLiveRoomStyle(liveRoomStyle, color, imageUrl);
                }
                callOnFunctionResultInvokedListener("{\"status\":\"success\"}");
            }
        } catch (Exception e) {
            callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");
        }
    }
}
