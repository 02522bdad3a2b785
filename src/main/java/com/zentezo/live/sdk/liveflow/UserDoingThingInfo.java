/*
 * Converts a protocol entry describing the user's current activity into a card with title,
 * subtitle, cover and action. The presenter builds these while loading a channel flow.
 */
package com.zentezo.live.sdk.liveflow;

import com.cylavik.liveflow.LiZhiLiveFlow;

/**
 * <p> Description: 用户正在进行的卡片信息 </p>
 */
public class UserDoingThingInfo {
    public String title;
    public String subtitle;
    public String cover;
    public String action;

    /**
     * Copies only the fields marked present, so absent ones stay null. A null input returns null.
     */
    public static UserDoingThingInfo from(LiZhiLiveFlow.userDoingThing doingThing) {
        if (doingThing != null) {
            UserDoingThingInfo thingInfo = new UserDoingThingInfo();
            if (doingThing.hasTitle()) {
                thingInfo.title = doingThing.getTitle();
            }
            if (doingThing.hasSubtitle()) {
                thingInfo.subtitle = doingThing.getSubtitle();
            }
            if (doingThing.hasCover()) {
                thingInfo.cover = doingThing.getCover();
            }
            if (doingThing.hasAction()) {
                thingInfo.action = doingThing.getAction();
            }
            return thingInfo;
        }
        return null;
    }
}
