/*
 * Groups four optional associated models of one star activity. Any of them may be null, and each
 * nested class carries only its own ids, names, pictures, times and counts.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class StarsActivityBean {
    public ActivityWelfareAssociationModel activityWelfareAssociationModel;//活动福利
    public StarDeedsAssociationModelBean starDeedsAssociationModel;//明星事迹
    public SupportActivityAssociationModelBean supportActivityAssociationModel;//数量打榜
    public SupportGoldAssociationModelBean supportGoldAssociationModel;//金额打榜

    public static class StarDeedsAssociationModelBean {

        public String uuid;
        public String createTime;
        public String creator;
        public String title;
        public int hits;
        public int type;
        public String activityPic;
    }

    /**
     * Progress is tracked with ints here, supportNum against settingGoalsNum, and both read 0 when
     * absent.
     */
    public static class SupportActivityAssociationModelBean {

        public String uuid;
        public String activityName;
        public String activityPic;
        public int supportNum;
        public String endTime;
        public String startTime;
        public int settingGoalsNum;
    }

    /**
     * Progress is tracked with Double here, reachGold against targetGold, so each may be null.
     */
    public static class SupportGoldAssociationModelBean {

        public String uuid;
        public String activityName;
        public String activityPic;
        /**
         * Auto-unboxing a null reachGold or targetGold in arithmetic throws NullPointerException,
         * so check them first.
         */
        public Double reachGold;
        public Double targetGold;
        public String startTime;
        public String endTime;
    }

    public static class ActivityWelfareAssociationModel {

        public String uuid;
        public String title;
        public String activityPic;
        public String creator;
        public String createTime;
        public int hits;
    }
}
