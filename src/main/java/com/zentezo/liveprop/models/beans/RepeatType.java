package com.zentezo.liveprop.models.beans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//点赞动作
@Retention(RetentionPolicy.SOURCE)
public @interface RepeatType {
    //开始上送
    int REPEAT_TYPE_START = 1;
    //连续点赞中
    int REPEAT_TYPE_DOUBLE_HIT = 2;
    //连续点赞结束
    int REPEAT_TYPE_END = 3;
}
