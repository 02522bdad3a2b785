/*
 * Serializable result holder with two access styles: payAmt, payScore and giveScore are public
 * fields, while orderNo and timeoutTime are private behind plain getters and setters. Every amount
 * is a String, so parsing and null handling are left to callers.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;

/**
 * 创建订单返回实体
 */
public class CreateOrderBean implements Serializable {
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 支付金额
     */
    public String payAmt;
    /**
     * 支付积分
     */
    public String payScore;

    /**
     * 赠送积分
     */
    public String giveScore;

    /**
     * 支付过期时间
     */
    private String timeoutTime;

    public String getTimeoutTime() {
        return timeoutTime;
    }

    public void setTimeoutTime(String timeoutTime) {
        this.timeoutTime = timeoutTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
