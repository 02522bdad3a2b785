/*
 * Event with one public flag, hasMsg, which the constructor sets to false.
 */
package com.cyrivan.commonlib.event;

public class RedEvent {
    public boolean hasMsg;
    public RedEvent(){
        this.hasMsg=false;
    }
}
