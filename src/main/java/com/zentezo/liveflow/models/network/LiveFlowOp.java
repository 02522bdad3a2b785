/*
 * Integer operation codes for the live-flow requests; each ITReqResp class in reqresps returns one
 * from getOP, and the matching scene reports the same value through getOp.
 */
package com.zentezo.liveflow.models.network;

public class LiveFlowOp {

    /**
     * 请求直播流标签列表ITReqRespLiveFlowTabs
     */
    public final static int REQUEST_LIVE_FLOW_TABS = 0x2100;

    /**
     * 请求直播流ITReqRespFlow
     */
    public final static int REQUEST_FLOW = 0x2101;

    /**
     * 请求直播流热度排行ITReqRespFlowRanks
     */
    public final static int REQUEST_FLOW_RANKS = 0x2102;

    /**
     * 请求直播间卡片数据ITReqRespLiveCards
     */
    public final static int REQUEST_LIVE_CARDS = 0x2103;

    /**
     * 用户在做的事请求ITReqRespUserDoingThings
     */
    public final static int REQUEST_USER_DOING_THINGS = 0x2105;
}
