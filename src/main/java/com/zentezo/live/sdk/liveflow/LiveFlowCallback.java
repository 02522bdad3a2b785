package com.zentezo.live.sdk.liveflow;

/**
 * <p> Description: 频道流回调 </p>
 */
public interface LiveFlowCallback {
    /**
     * 直播流回调
     * @param flowInfo
     * @param errorType 0 成功，1 获取直播卡片失败，2 获取个人当前状态失败
     * @param message
     */
    void onLiveFlow(FlowInfo flowInfo, int errorType, String message);
}
