/*
 * Field-less event whose type alone is the signal; it carries no data.
 */
package com.cyrivan.commonlib.event;

//关注的明星列表发生变化
public class FocusStarsChangeEvent {
    public FocusStarsChangeEvent(){

    }
}
