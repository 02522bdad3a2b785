/*
 * Plain data holder nested three levels deep: the record holds a list of topics, and each topic
 * holds a list of person entries. There are no methods or defaults, so every list stays null until
 * assigned.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * 应援详情实体
 */
public class CastDetailsBean {

    public String uuid;
    public String headPic;
    public String backgroudImg;
    public String activityName;
    public String profile;
    public String endTime;
    public int readNum;
    public int falseReadNum;

    public String rule;
    public String shareDesc;
    public String startTime;
    /**
     * 是否已投票
     */
    public boolean hitFlag;

    public List<StarVoteTopicAppModelListBean> starVoteTopicAppModelList;

    public static class StarVoteTopicAppModelListBean {
        public String uuid;
        public String topicName;

        public List<StarVotePersonAppModelsBean> starVotePersonAppModels;

        public static class StarVotePersonAppModelsBean {
            public String uuid;
            public String activityId;
            public String topicId;
            public String photo;
            public String starName;
            /**
             * hitTotalNum and percent are Strings, so any arithmetic or sorting on them needs
             * parsing first.
             */
            public String hitTotalNum;
            public String percent;

            public String starId;
        }
    }
}
