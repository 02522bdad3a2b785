/*
 * Carries hit counters, a reward description and a list of prize entries, each a
 * TopicPrizeAppModelListBean with its own ids, counts and flags.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class PrizeListBean {

    public int nextHitNum;
    public int nowHitNum;
    public int rangeHitNum;
    public String rewardDesc;
    public int totalNum;
    /**
     * Stays null until assigned, so callers must check it before iterating.
     */
    public List<TopicPrizeAppModelListBean> topicPrizeAppModelList;

    /**
     * Static nested, so entries are created without an enclosing PrizeListBean; unlike the order
     * beans, it does not implement Serializable.
     */
    public static class TopicPrizeAppModelListBean {

        public String activityId;
        public boolean canReceive;
        public boolean draw;
        public int hitNum;
        public String picUrl;
        public String prizeId;
        public String prizeName;
        public int receiveNum;
        public int remainNum;
        public String topicId;
        public String uuid;
    }
}
