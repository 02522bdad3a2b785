/*
 * Describes one vote item. It holds its author, title, picture, totals for shares, likes, votes,
 * comments and hits, a review state with refusal and removal reasons, related stars and typed
 * content pieces. The nested StarName and Content classes are the element types of its two lists.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.ArrayList;
import java.util.List;

public class VoteBean {
    public int type;// 1:投票主题，2：排全明星，3：公益
    public String uuid;
    public String userId;
    public String nickname;
    public String photo;
    public String title;
    public String picUrl;
    public String introduction;
    public int shareNum;
    public int likeNumTotal;
    public int voteNumTotal;
    public int commentsNumTotal;
    public String godShowId;
    public String starIds;
    /**
     * A fresh instance holds an empty list rather than null, while contents below stays null until
     * assigned.
     */
    public List<StarName> starNameModelList = new ArrayList<>();
    public int hisTotal;
    public int state;// 0 :待审核，1：审核通过，-1:审核失败，-2：上下架
    public String refuseReason;// 拒绝原因
    public String cancelReason;// 下架原因
    public boolean like;// true：已点赞
    public boolean isFriend;
    public int fansNum;
    public String releaseTime;//已发布  时间
    /**
     * Each element pairs a string type code with its value.
     */
    public List<Content> contents;

    public static class StarName {
        public String photo;
        public String name;
        public String uuid;

    }// 比赛相关明星数据

    public static class Content {
        /**
         * Kept as a string so codes keep their leading zeros, and they must be compared as
         * strings.
         */
        public String type;// "001"文字,"002"视频,"003"图片
        public String value;
    }// 投票内容
}
