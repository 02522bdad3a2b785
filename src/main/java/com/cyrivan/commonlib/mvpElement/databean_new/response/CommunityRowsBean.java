/*
 * Serializable data holder for one community row, used as the element type of both
 * CommunityContent and ContentSearchModelBean. The boxed Integer fields shareNum, his, type,
 * fansNum and likeNums can be null, while the primitive counters default to 0. toString is the
 * only method and prints a subset of the fields.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;

public class CommunityRowsBean implements Serializable {

    public String movieUrl;
    public String photo;
    public String picUrl;
    public String title;
    public String uuid;
    public String content;
    public String createTime;
    public boolean like;
    public int likeNum;
    /**
     * Boxed Integer, so it can be null, unlike the int counters around it.
     */
    public Integer shareNum;
    public int commentsNum;
    public int hits;
    public Integer his;//1.舞台照 2.饭拍 3.原创画作 4.大字报-手写 5.大字报-排版 6.硬广
    public String description;
    public String userId;
    public String nickname;
    public Integer type;//1话题、2动态、3公告、4视频、5画作、6手写模板、7排版模板、8音频、9文本、10文件
    public boolean friend;
    public String releaseTime;
    public int reviewStatus;
    public Integer fansNum;

    public String tags;
    /*!
    * 发布类型：1=内部发布、2=后台定时发布，3=活动定时发布，5=官方发布8逍遥的异次元
    * */
    public int ruleType;
    //是否需要验证
    public boolean needDraw;
    //是否允许评论
    public boolean allowComment;
    public int activityType;
    public int interactType;


    public String starIds;
    /**
     * likeNum (int) and likeNums (Integer) are separate fields; neither is derived from the other.
     */
    public Integer likeNums;
    public String implementDate;
    public boolean answerFlag;

    public String reviewReason;

    /**
     * 悬浮消息列表
     */
    public String floors;
    /**
     * 是否已投票
     */
    public boolean voteFlag;

    /**
     * Null boxed fields print as the text null. createTime, hits, tags, ruleType, needDraw,
     * allowComment, activityType, interactType, starIds, implementDate, answerFlag, reviewReason,
     * floors and voteFlag are left out of the output.
     */
    @Override
    public String toString() {
        return "CommunityRowsBean{" +
                "likeNum=" + likeNum +
                ", movieUrl='" + movieUrl + '\'' +
                ", photo='" + photo + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", title='" + title + '\'' +
                ", uuid='" + uuid + '\'' +
                ", content='" + content + '\'' +
                ", his=" + his +
                ", description='" + description + '\'' +
                ", userId='" + userId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", type=" + type +
                ", friend=" + friend +
                ", releaseTime='" + releaseTime + '\'' +
                ", reviewStatus=" + reviewStatus +
                ", fansNum=" + fansNum +
                ", commentsNum=" + commentsNum +
                ", likeNums=" + likeNums +
                ", like=" + like +
                ", shareNum=" + shareNum +
                '}';
    }
}
