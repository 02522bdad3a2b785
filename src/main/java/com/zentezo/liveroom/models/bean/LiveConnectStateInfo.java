/*
 * Plain bean for a room's connection state: live state, listener counts, start times and player
 * state.
 */
package com.zentezo.liveroom.models.bean;

/**
 * 直播间连接状态数据
 */
public class LiveConnectStateInfo {

    public int liveState;

    // 听众数
    public long listeners;
    public long totalListeners;

    //刷新本地连接信息时间戳
    public long startTime;
    public long startDurationTime;

    // 播放器状态
    public int playerState;

}
