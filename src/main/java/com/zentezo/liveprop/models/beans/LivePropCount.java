/*
 * Holds one send-count option converted from its message. from() copies only the fields that are
 * present and returns null on null input.
 */
package com.zentezo.liveprop.models.beans;

import com.cylavik.liveprop.LiZhiLiveProp;

public class LivePropCount {

    public long countId;

    public int count;

    public String title;

    public String subtitle;

    public static LivePropCount from(LiZhiLiveProp.StructLivePropCount propCount) {
        if (propCount != null) {
            // A new object on each call; absent fields stay 0 or null. For example, a message with
            // only count 10 yields countId 0 and null title and subtitle.
            LivePropCount propCount1 = new LivePropCount();
            if (propCount.hasCountId()) {
                propCount1.countId = propCount.getCountId();
            }
            if (propCount.hasCount()) {
                propCount1.count = propCount.getCount();
            }
            if (propCount.hasTitle()) {
                propCount1.title = propCount.getTitle();
            }
            if (propCount.hasSubtitle()) {
                propCount1.subtitle = propCount.getSubtitle();
            }
            return propCount1;
        }
        return null;
    }

}
