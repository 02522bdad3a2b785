/*
 * Carries one item's detail in public fields with no methods. It holds counts, flags and strings,
 * plus a nested SubjectFinishBean with a status and a correct-answer count.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class ProjectDetailBean {

    public String uuid;
    public String createTime;
    public String title;
    public String picUrl;
    public String content;
    public String tags;
    public String movieUrl;
    public String implementDate;
    public String description;
    /**
     * The int counters here and below read 0 when absent, so zero and missing cannot be told
     * apart.
     */
    public int hits;
    public boolean needDraw;
    public String interactType;
    public String interactEndTime;
    public int activityType;
    //0:未上线,如果不是创建者不可见；1:上线；2:下线,如果不是创建者不可见；3:下线,仅活动创建者可见
    public int ruleType;

    public int commentsNum;
    public int likeNum;
    public int shareNum;
    public boolean like;//点赞否
    public boolean allowComment;//允许评论
    public boolean showComment;//显示评论
    public int voteStatus;

    public static class SubjectFinishBean {
        public int status;//是否答过这份问卷（0是未答，1是答过）
        /**
         * Integer rather than int, so it can be null and auto-unboxing it throws
         * NullPointerException.
         */
        public Integer correctNum;//问卷正确答案数
    }
    /**
     * Null when no finish state was set, so check it before reading status or correctNum.
     */
    public SubjectFinishBean subjectFinishStateModel;
    public String floors;//多少楼
    public String starIds;
}
