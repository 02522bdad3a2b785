/*
 * One record row; bean is a primitive double defaulting to 0, while price is a boxed Double that
 * can be null.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class GoldRecordRowsBean {

    public String uuid;
    public double bean;
    public String type;
    public int bizType;
    public String remark;
    public String userId;
    public String activityId;
    public Double price;
    public String creator;
    public String createTime;
    public String modifier;
}
