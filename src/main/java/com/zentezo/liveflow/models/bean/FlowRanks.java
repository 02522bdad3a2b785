/*
 * Converts a protocol rank block descriptor into a list-renderable bean. It holds the block's list
 * position, a refresh interval in seconds and the extra data that goes with rank requests. Unset
 * numbers stay 0.
 */
package com.zentezo.liveflow.models.bean;

import com.cylavik.liveflow.LiZhiLiveFlow;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Item;

public class FlowRanks implements Item {

    public int interval; //	列表位置
    public int refreshInterval; // 排行榜刷新间隔(秒)，0表示注册一次
    public List<String> requestData;    //	随排行榜协议请求的附带数据

    public static FlowRanks from(LiZhiLiveFlow.flowRanks ranks) {
        if (ranks != null) {
            FlowRanks flowRanks = new FlowRanks();

            if (ranks.hasInterval()) {
                flowRanks.interval = ranks.getInterval();
            }

            if (ranks.hasRefreshInterval()) {
                flowRanks.refreshInterval = ranks.getRefreshInterval();
            }

            // Each request data string is copied into a new list. With none, requestData stays
            // null, so callers need a null check before passing it on to a rank request.
            if (ranks.getRequestDataCount() > 0) {
                flowRanks.requestData = new ArrayList<>();
                List<String> list = ranks.getRequestDataList();
                for (String item : list) {
                    flowRanks.requestData.add(item);
                }
            }
            return flowRanks;
        }

        return null;
    }
}
