/*
 * Source-retained IntDef listing the comment type codes, checked by lint only and absent at
 * runtime.
 */
package com.zentezo.livecomment.models.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 评论类型
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({CommentType.NORMAL,
        CommentType.AD,
        CommentType.SYSTEM,
        CommentType.FOLLOW_ME,
        CommentType.USER,
        CommentType.EMOTIONS,
        CommentType.SEND_LITCH,
        CommentType.SHARE,
        CommentType.IMAGE
})
public @interface CommentType {
    int NORMAL = 0;                    // 普通评论
    int AD = 1;                        // 广告
    int SEND_LITCH = 2;                // 送喜欢
    int SHARE = 4;                     // 分享
    int SYSTEM = 8;                    // 系统推送
    int FOLLOW_ME = 16;                // 加粉条
    // USER (17) and IMAGE (255) are not single bits, so type values should be compared with
    // equality, not tested as bit flags.
    int USER = 17;                     // 远端评论
    // 1 << 5 is 32.
    int EMOTIONS = 1 << 5;             // 表情
    int IMAGE = 0b11111111;            // 图片评论
}
