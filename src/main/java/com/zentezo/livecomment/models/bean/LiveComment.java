/*
 * Holds one chat comment as plain public fields, filled from a protobuf comment by from or set
 * directly. from copies only the fields the message marks as present, so absent ones keep Java
 * defaults: 0, null or false.
 */
package com.zentezo.livecomment.models.bean;

import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.models.bean.SimpleLiveUserWidget;
import com.cylavik.livecomment.LiZhiLivecomment;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

/**
 * 评论实体类
 */
public class LiveComment {

    /**
     * sendStatus values; from never sets sendStatus, so converted comments hold 0, which matches
     * none of them.
     */
    public static final int SEND_STATUS_SENDING = 1;
    public static final int SEND_STATUS_FAIL = 2;
    public static final int SEND_STATUS_SUCCESS = 3;
    /**
     * 发送状态
     */
    public int sendStatus;

    /**
     * 评论ID
     */
    public long commentId;
    /**
     * 评论时间，单位毫秒
     */
    public long createTime;

    /**
     * 评论类型
     * 0默认 ：普通消息
     * 1广告 ：PC广告
     * 2       ：用户送喜欢了
     * 4       : 分享, 美图秀秀的分享
     * 8系统推送：系统的公告
     * 16加粉条：在前面的基础，用户关注了主播后带上该标签
     * 17远端评论 : 远端的can_reply=1的评论都设置该标签
     * 32表情评论 : 包含表情的评论都设置该标签
     */
    public int type;

    /**
     * 评论内容
     */
    public String content;

    /**
     * 发表评论的用户信息
     */
    public LiveUser user;

    // 代表是否从服务器吧来的数据
    public boolean fromServer;

    /**
     * 是否读过
     */
    public boolean isRead;

    /**
     * 样式id
     */
    public long effectId;

    /**
     * 圖片
     */
    public LiveCommentImage image;

    /**
     * 头像边框样式
     */
    public SimpleLiveUserWidget mSimpleLiveUserWidget;

    /**
     * Returns null for null input; otherwise a new object even when every field is absent. isRead
     * and mSimpleLiveUserWidget are never set here, so they stay false and null.
     */
    public static LiveComment from(LiZhiLivecomment.liveComment structCommentItem) {
        if (structCommentItem != null) {
            LiveComment liveComment = new LiveComment();
            if (structCommentItem.hasCommentId())
                liveComment.commentId = structCommentItem.getCommentId();
            if (structCommentItem.hasContent())
                liveComment.content = structCommentItem.getContent();
            if (structCommentItem.hasCreateTime())
                liveComment.createTime = structCommentItem.getCreateTime();
            if (structCommentItem.hasEffectId())
                liveComment.effectId = structCommentItem.getEffectId();
            // type is copied as sent, with no check against the CommentType codes.
            if (structCommentItem.hasType()) liveComment.type = structCommentItem.getType();
            if (structCommentItem.hasContent()) liveComment.content = structCommentItem.getContent();
            if (structCommentItem.hasFromServer())
                liveComment.fromServer = structCommentItem.getFromServer();
            if (structCommentItem.hasImage())
                liveComment.image = LiveCommentImage.from(structCommentItem.getImage());
            if (structCommentItem.hasUser())
                liveComment.user = LiveUser.from(structCommentItem.getUser());
            return liveComment;
        } else return null;
    }

    /**
     * Decides image comments by data rather than type: an image object with a non-empty url counts
     * even if type is not IMAGE, and an image with an empty url does not.
     */
    public boolean isImage() {
        return image != null && !TextUtils.isEmpty(image.url);
    }

    @Override
    public String toString() {
        // User name and id are printed only when a user is present.
        if (user != null) {
            return "sendStatus " + sendStatus +
                    " , commentId " + commentId +
                    " , createTime " + createTime +
                    " , type " + type +
                    " , content " + content +
                    " , userName " + user.name +
                    " , userId " + user.id +
                    " , ";
        } else {
            return "sendStatus " + sendStatus +
                    " , commentId " + commentId +
                    " , createTime " + createTime +
                    " , type " + type +
                    " , content " + content +
                    " , userjull";
        }
    }
}
