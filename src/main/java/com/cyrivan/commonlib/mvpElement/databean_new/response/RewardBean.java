/*
 * One reward entry with its status code, award data and tracking number as public fields.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class RewardBean {
    public int status;//0:准备发货，1:中奖纪录未填写，2:中奖纪录，3:待领取奖励，4:奖励发放中，5:奖励已发放
    public String awardId;
    public String awardName;
    public String imageUrl;
    public String uuid;
    public String trackingNumber;//物流单号
}
