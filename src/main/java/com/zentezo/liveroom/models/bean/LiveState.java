/*
 * Int codes for live state: banned -2, ended -1, preview 0, playing 1, kept in source only.
 */
package com.zentezo.liveroom.models.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 表示直播的几种状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LiveState {
    int LIVE_STATE_BAN = -2;//直播被封禁
    int LIVE_STATE_END = -1;//直播结束
    int LIVE_STATE_PREVIEW = 0;//直播预览
    int LIVE_STATE_PLAYING = 1;//直播中
}
