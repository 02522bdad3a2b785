/*
 * Event with one public flag and no constructor, so isRelative starts false.
 */
package com.zentezo.livebase.events;

public class RelativeEvent {
    public boolean isRelative;
}
