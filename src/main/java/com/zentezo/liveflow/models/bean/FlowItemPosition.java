/*
 * Converts a protocol block of feed items, anchored at a list position, into a bean. Each item is
 * converted through FlowItem.from, and the order is kept.
 */
package com.zentezo.liveflow.models.bean;

import com.cylavik.liveflow.LiZhiLiveFlow;

import java.util.ArrayList;
import java.util.List;

public class FlowItemPosition {

    public int position;
    public List<FlowItem> items;
    /**
     * from never sets this, so every converted block starts false and callers decide when to mark
     * it.
     */
    public boolean hasAdded = false;    //外部加入

    public static FlowItemPosition from(LiZhiLiveFlow.flowItemPosition position) {
        if (position != null) {
            FlowItemPosition flowItemPosition = new FlowItemPosition();

            if (position.hasPosition()) {
                flowItemPosition.position = position.getPosition();
            }

            // With no items the list stays null, not empty, so code reading items needs a null
            // check.
            if (position.getItemsCount() > 0) {
                flowItemPosition.items = new ArrayList<>();

                List<LiZhiLiveFlow.flowItem> list = position.getItemsList();
                for (LiZhiLiveFlow.flowItem item : list) {
                    flowItemPosition.items.add(FlowItem.from(item));
                }
            }
            return flowItemPosition;
        }
        return null;
    }
}
