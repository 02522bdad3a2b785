package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class AdvertisingDeatilsBean {

    /**
     * content_flag : 0
     * content_virtual : null
     * content_maxshare : 0
     * update_time : 2019-06-11 14:27:47
     * starIds :
     * waterNum : null
     * waterFlag : false
     * uuid : 159955d9b339b589371233a9b27fd27c
     * state : 1
     * create_time : 2019-06-11 14:27:47
     * starName :
     * falseLikeNum : 0
     * tags :
     * shareNum : null
     * like : false
     * publishTime :
     * vote_status : 0
     * type : 91
     * content_hotgood : 0
     * needDraw : false
     * content_hotreply : 0
     * content_add_read : 0
     * content_read : 0
     * rule_type : 1
     * likeNum : 0
     * falseShareNum : 0
     * floors :
     * starUuid : null
     * selectStarArry :
     * commentsNum : 0
     * public_title :
     * interact_type : 3
     * select_star_id_array :
     * content_maxreply : 5
     */

    public int contentFlag;
    public String contentImageurl;
    public Object contentVirtual;
    /**
     * Boxed where the sample can be null, so null stays distinct from 0. Unboxing a null Integer
     * throws.
     */
    public Integer contentMaxshare;
    public String updateTime;
    public String creator;
    public String starIds;
    public Object waterNum;
    public boolean waterFlag;
    public String instructions;
    public String uuid;
    public int state;
    public String createTime;
    public String starName;
    public int falseLikeNum;
    public String tags;
    public Integer shareNum;
    public boolean like;
    public String publishTime;
    public String liveUuid;
    public String liveTitle;
    public int voteStatus;
    public int type;
    public int contentHotgood;
    public boolean needDraw;
    public int contentHotreply;
    public String modifier;
    /**
     * The sample key is content_add_read, but the field is contentAddread with a lowercase r.
     */
    public int contentAddread;
    public int contentRead;
    public int ruleType;
    public int likeNum;
    public int falseShareNum;
    public String floors;
    public Object starUuid;
    public String selectStarArry;
    public int commentsNum;
    public String publicTitle;
    public String contentUrl;
    public int interactType;
    public String selectStarIdArry;
    public int contentMaxreply;
    public String contentHtml;
    public String interactEndTime;
    /**
     * Null when the response has no such model. Check it before reading status.
     */
    public SubjectFinishBean subjectFinishStateModel;

    public static class SubjectFinishBean {
        // 0 已提交未阅卷 1退出  2 交白卷 3 重要录取
        public int status;
        /**
         * Boxed, so an unset count stays null rather than 0.
         */
        public Integer correctNum;
    }
}
