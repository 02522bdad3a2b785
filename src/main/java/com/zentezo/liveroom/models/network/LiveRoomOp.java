/*
 * Holds the op codes that each live-room request/response class returns from getOP, one per live
 * operation.
 */
package com.zentezo.liveroom.models.network;

public class LiveRoomOp {
    //直播操作
    public static final int REQUEST_LIVE_CONNECT = 8192;//连接直播
    public static final int REQUEST_LIVE_DISCONNECT = 8193;//断开连接直播
    public static final int REQUEST_LIVE_KEEP_ALIVE = 8194;//保持直播
    public static final int REQUEST_LIVE_ACTIVITIES = 8336;//直播间活动
}
