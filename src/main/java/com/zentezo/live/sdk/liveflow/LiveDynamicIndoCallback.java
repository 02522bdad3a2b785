package com.zentezo.live.sdk.liveflow;

import java.util.List;

/**
 * <p> Description: 同步直播信息回调 </p>
 */
public interface LiveDynamicIndoCallback {
    /**
     * Called on the main thread only after a zero rcode; the list never holds null entries.
     */
    void onSyncLiveStatus(List<LiveDynamicInfo> liveDynamicInfo);
}
