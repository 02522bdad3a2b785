/*
 * Plain data holder for one detail record. It has scalar fields, two participant lists and a
 * nested PriceInfo with two integer counts. It has no methods, so every field is read and written
 * directly.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情实体
 */
public class CampaignsDetailsBean {

    public String picUrl;
    public String title;
    public String createTime;
    public String uuid;
    public int type;
    public int commentsNum;
    public boolean like;
    public String movieUrl;
    public boolean allowComment;
    public String description;
    public int hits;
    /**
     * Boxed Integer, so unlike the int fields it stays null when nothing sets it.
     */
    public Integer ruleType;

    public int num;
    public int remainNum;
    public int activityType;
    public String content;
    //是否显示评论
    public boolean showComment;
    //是否需要验证
    public boolean needDraw;

    /**
     * Both participant lists start as empty ArrayLists, so iteration needs no null check unless
     * null is assigned later.
     */
    public List<MemberRowsBean> lastParticipators = new ArrayList<>();

    public List<MemberRowsBean> winParticipators = new ArrayList<>();

    public PriceInfo priceInfo;

    public static class PriceInfo{
        public int welfareNum;
        public int goldNum;
    }
}
