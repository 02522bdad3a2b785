/*
 * Data holder for one vote: setting fields plus a list of VoteOptionModelListBean options. Each
 * option carries media urls, counts and a percentage string.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * 投票详情（饭拍和画作）
 */
public class DetailVoteBean {

    /**
     * Typed as Object, so callers must check its runtime type before use.
     */
    public Object ballot;
    public List<VoteOptionModelListBean> voteOptionModelList;
    public String subjectName;
    public String contentId;
    //        类型：1.饭拍 2.原创画作
    public int contentType;
    public String endTime;
    public int prize;
    //    投票方式 1.单选，2.多选
    public int voteType;
    public int optionMuch;

    public static class VoteOptionModelListBean {
        public String uuid;
        public int optionNum;
        public String videoUrl;
        public String audioUrl;
        public String fileUrl;
        public String description;
        public int falsePollNum;
        public int pollNum;
        public String percentage;
        public String voteId;
        /**
         * isChecked (boolean) and checked (nullable Integer) are separate fields; nothing here
         * keeps them in step.
         */
        public boolean isChecked;
        public Integer checked;
    }
}
