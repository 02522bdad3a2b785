/*
 * Converts one protocol feed item into a bean whose type field tells which payload applies. Type,
 * banner and rank are copied only when set, and the nested banner and rank go through their own
 * from methods.
 */
package com.zentezo.liveflow.models.bean;

import com.cylavik.liveflow.LiZhiLiveFlow;

public class FlowItem {

    /**
     * These values are compared against type. An unset type stays 0 and matches neither constant.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_RANK = 2;

    public int type;
    public FlowBanner banner;
    public FlowRanks rank;

    public static FlowItem from(LiZhiLiveFlow.flowItem item) {
        if (item != null) {
            FlowItem flowItem = new FlowItem();

            if (item.hasType()) {
                flowItem.type = item.getType();
            }

            if (item.hasBanner()) {
                flowItem.banner = FlowBanner.from(item.getBanner());
            }

            if (item.hasRank()) {
                flowItem.rank = FlowRanks.from(item.getRank());
            }
            return flowItem;
        }

        return null;
    }
}
