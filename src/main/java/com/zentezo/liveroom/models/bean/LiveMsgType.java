/*
 * Int codes for the kinds of room message: state, pull stream, push stream and listener count,
 * kept in source only.
 */
package com.zentezo.liveroom.models.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 直播间的消息类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LiveMsgType {
    int LIVE_MSG_TYPE_STATE = 2;//直播状态改变

    int LIVE_MSG_TYPE_PULL_STREAM = 3;// 拉流地址

    int LIVE_MSG_TYPE_PUSH_STREAM = 4;// 推流地址

    int LIVE_MSG_TYPE_LISTENERS = 5;// 直播听众数更新
}
