/*
 * Holds one review's fields as public strings. imageList is a single String, not a List.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class ReviewBean {
    public String activityId;
    //1-物料、2-文章、3-投票、5-电影、6-团购
    public String activityType;
    public String commodityOrderId;
    public String content;
    public String imageList;
}
