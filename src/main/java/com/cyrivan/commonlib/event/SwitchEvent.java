/*
 * Data-free event; receivers act on its type alone.
 */
package com.cyrivan.commonlib.event;

//环境切换成功
public class SwitchEvent {
    public SwitchEvent() {
    }
}
