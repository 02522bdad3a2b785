/*
 * Collects one channel's flow result across loads. Both lists start empty rather than null, so
 * callers can add to them or iterate them directly.
 */
package com.zentezo.live.sdk.liveflow;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> Description:频道流卡片信息 </p>
 */
public class FlowInfo {
    /**
     * 频道唯一ID
     */
    public String exId;

    /**
     * 用户当前状态卡片集合
     */
    public List<UserDoingThingInfo> userDoingThings = new ArrayList<>();
    /**
     * 直播卡片信息集合
     */
    public List<LiveCardInfo>  liveCards  = new ArrayList<>();

    public boolean mIsLastPage = false;//是否是最后一页
}
