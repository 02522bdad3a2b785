/*
 * Converts a protocol user activity entry into a list-renderable bean holding a title, subtitle,
 * cover and click action. Each string is copied only when the message marks it set, so absent ones
 * stay null, and a null entry returns null.
 */
package com.zentezo.liveflow.models.bean;

import com.cylavik.liveflow.LiZhiLiveFlow;

import me.drakeet.multitype.Item;

public class UserDoingThing implements Item {

    public String title;
    public String subtitle;
    public String cover;
    public String action;

    public static UserDoingThing from(LiZhiLiveFlow.userDoingThing thing) {
        if (thing != null) {
            UserDoingThing userDoingThing = new UserDoingThing();

            if (thing.hasTitle()) {
                userDoingThing.title = thing.getTitle();
            }

            if (thing.hasSubtitle()) {
                userDoingThing.subtitle = thing.getSubtitle();
            }

            if (thing.hasCover()) {
                userDoingThing.cover = thing.getCover();
            }

            if (thing.hasAction()) {
                userDoingThing.action = thing.getAction();
            }

            return userDoingThing;
        }

        return null;
    }
}
