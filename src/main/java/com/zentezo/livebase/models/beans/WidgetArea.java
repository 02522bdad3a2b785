package com.zentezo.livebase.models.beans;

/**
 * A rectangle that the room's widget web page reports (realWidgetsLayoutChanged), in web pixels.
 */
public class WidgetArea {
    public int x;
    public int y;
    public int w;
    public int h;

    public boolean contains(int px, int py) {
        return px >= x && px < x + w && py >= y && py < y + h;
    }
}
