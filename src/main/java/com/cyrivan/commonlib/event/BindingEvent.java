/*
 * Event carrying login info and platform strings as public mutable fields; toString quotes both,
 * e.g. BindingEvent{loginInfo='a', platform='b'}.
 */
package com.cyrivan.commonlib.event;

public class BindingEvent {
    public String loginInfo;
    public String platform;
    public BindingEvent(String loginInfo, String platform) {
        this.loginInfo = loginInfo;
        this.platform = platform;
    }

    @Override
    public String toString() {
        return "BindingEvent{" +
                "loginInfo='" + loginInfo + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
