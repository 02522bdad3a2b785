/*
 * Long codes for the propEvent field of a prop action; each is a distinct power of two from 1 to
 * 8.
 */
package com.zentezo.liveprop.models.beans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LivePropEvent {
    //礼物动画
    long PROP_EVENT_EFFECT = 1;
    //云钻数量变更
    long PROP_EVENT_COIN = 2;
    //背景变更
    long PROP_EVENT_BG_CHANGE = 4;
    //头像变更
    long PROP_EVENT_AVATER_CHANGE = 8;
}
