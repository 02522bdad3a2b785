/*
 * Passes widget rectangles from page script to the hosting activity. When the context implements
 * WidgetFunctionInterface, the optional "clickWidgets" and "slideWidgets" arrays are each parsed
 * into WidgetArea lists and handed to the matching setter, then success is reported. Any exception
 * on that path reports failed. A context without the interface gets no answer at all.
 */
package com.zentezo.livebase.webview.js.functions;

import android.content.Context;

import com.zentezo.livebase.models.beans.WidgetArea;
import com.zentezo.livebase.webview.js.JSFunction;
import com.zentezo.livebase.webview.js.WidgetFunctionInterface;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealWidgetsLayoutChangedFunction extends JSFunction {

    private static final String JsFunctionTag = "JSFunction";

    @Override
    public void invoke(Context activity, LWebView webView, JSONObject params) throws JSONException {

        try {
            if (activity != null && activity instanceof WidgetFunctionInterface) {

                if (params.has("clickWidgets")) {
                    // getJSONArray throws for a value that is not an array, which the outer catch
                    // turns into a failed status.
                    JSONArray jsonArray = params.getJSONArray("clickWidgets");
                    List<WidgetArea> widgetList = getWidgetList(jsonArray);
                    if (widgetList != null) {
                        ((WidgetFunctionInterface) activity).setClickWidgetsAreas(widgetList);
                    }
                }

                if (params.has("slideWidgets")) {
                    // A bad slideWidgets value fails the call after the click areas have already
                    // been applied.
                    JSONArray jsonArray = params.getJSONArray("slideWidgets");
                    List<WidgetArea> widgetList = getWidgetList(jsonArray);
                    if (widgetList != null) {
                        ((WidgetFunctionInterface) activity).setSlideWidgetsAreas(widgetList);
                    }
                }

                callOnFunctionResultInvokedListener("{\"status\":\"success\"}");

            }
        } catch (Exception e) {
            Logz.tag(JsFunctionTag).e(e);
            callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");

        }

    }

    /**
     * 解析控件区域列表，出错时保留已解析的部分
     */
    private List<WidgetArea> getWidgetList(JSONArray jsonArray) {
        // A missing x, y, w or h leaves that WidgetArea field at its default. A parse error ends
        // the loop but keeps the earlier items: with three entries where the second is not an
        // object, only the first is returned.
        List<WidgetArea> list = new ArrayList<WidgetArea>();
        if (jsonArray != null) {

            try {
                for (int i = 0; i < jsonArray.length(); i++) {

                    WidgetArea widgetArea = new WidgetArea();
                    JSONObject jsonObj = (JSONObject) jsonArray.getJSONObject(i);
                    if (jsonObj.has("x")) {
                        widgetArea.x = jsonObj.getInt("x");
                    }
                    if (jsonObj.has("y")) {
                        widgetArea.y = jsonObj.getInt("y");
                    }
                    if (jsonObj.has("w")) {
                        widgetArea.w = jsonObj.getInt("w");
                    }
                    if (jsonObj.has("h")) {
                        widgetArea.h = jsonObj.getInt("h");
                    }
                    list.add(widgetArea);
                }

            } catch (Exception e) {
                Logz.tag(JsFunctionTag).e(e);
            }

        }
        return list;
    }

}
