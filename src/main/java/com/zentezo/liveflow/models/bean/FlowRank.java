/*
 * Converts a protocol rank entry into a bean with a title, a click action and portrait strings.
 * Any field the message does not set is left null, and a null input returns null.
 */
package com.zentezo.liveflow.models.bean;

import com.cylavik.liveflow.LiZhiLiveFlow;

import java.util.ArrayList;
import java.util.List;

public class FlowRank {
    public String title;
    public String action;
    public List<String> portraits;

    public static FlowRank from(LiZhiLiveFlow.flowRank rank) {
        if (rank != null) {
            FlowRank flowRank = new FlowRank();
            if (rank.hasTitle()) {
                flowRank.title = rank.getTitle();
            }

            if (rank.hasAction()) {
                flowRank.action = rank.getAction();
            }

            // Portraits are copied one by one into a new ArrayList that is separate from the
            // message's list. With no portraits the field stays null.
            if (rank.getPortraitsCount() > 0) {
                flowRank.portraits = new ArrayList<>();

                List<String> list = rank.getPortraitsList();
                for (String item : list) {
                    flowRank.portraits.add(item);
                }
            }
            return flowRank;
        }
        return null;
    }
}
