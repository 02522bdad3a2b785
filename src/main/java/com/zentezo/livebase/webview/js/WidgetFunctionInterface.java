/*
 * Receives widget placement: lists of sliding and clickable areas, and one room area given by
 * position and size.
 */
package com.zentezo.livebase.webview.js;

import com.zentezo.livebase.models.beans.WidgetArea;

import java.util.List;

public interface WidgetFunctionInterface {
    void setSlideWidgetsAreas(List<WidgetArea> listWidgetArea);

    void setClickWidgetsAreas(List<WidgetArea> listWidgetArea);

    void setRoomWidgetArea(int x, int y, int width, int height);
}
