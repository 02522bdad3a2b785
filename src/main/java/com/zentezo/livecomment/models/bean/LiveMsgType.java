/*
 * Source-retained IntDef for message types received during a live broadcast; the three codes are
 * 6, 7 and 8, and lint checks them at compile time only.
 */
package com.zentezo.livecomment.models.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 直播过程中的消息类型
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({LiveMsgType.LIVE_MSG_TYPE_COMMENT,
        LiveMsgType.LIVE_MSG_TYPE_LUCK_BAG,
        LiveMsgType.LIVE_MSG_TYPE_NOTICE,
})
public @interface LiveMsgType {
    int LIVE_MSG_TYPE_COMMENT = 6;                              // 大房间里的聊天消息
    int LIVE_MSG_TYPE_LUCK_BAG = 7;                             // xxx给观众发了红包消息
    int LIVE_MSG_TYPE_NOTICE = 8;                               // 大房间里的系统消息
}
