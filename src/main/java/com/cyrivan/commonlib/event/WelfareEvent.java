/*
 * Event carrying two ints, homeIndex and index, both given in the constructor and each with a
 * getter and a setter. There are no range checks, so any int passes through unchanged.
 */
package com.cyrivan.commonlib.event;

public class WelfareEvent {
    private int homeIndex;
    private int index;

    public WelfareEvent(int homeIndex, int index) {
        this.homeIndex = homeIndex;
        this.index = index;
    }

    public int getHomeIndex() {
        return homeIndex;
    }

    public void setHomeIndex(int homeIndex) {
        this.homeIndex = homeIndex;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
