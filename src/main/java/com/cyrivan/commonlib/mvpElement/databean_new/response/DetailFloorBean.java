/*
 * Holds a list of nested entries, each with an int commentsStorey, a userId, a nullable Integer
 * type and a photo.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * 评论层级标签
 */
public class DetailFloorBean {


    public List<PrizeFloorsUserListBean> prizeFloorsUserList;

    public static class PrizeFloorsUserListBean {
        public int commentsStorey;
        public String userId;
        public Integer type;
        public String photo;
    }

}
