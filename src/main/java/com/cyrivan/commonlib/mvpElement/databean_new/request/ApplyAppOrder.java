package com.cyrivan.commonlib.mvpElement.databean_new.request;

public class ApplyAppOrder {
    public int orderType;//"orderType": 0, //0 团支持，1 增票补差票，2 为活动期间单独购票
    public double price;// 0,//单价
    /**
     * Counts are held as double, so Gson writes them with a decimal point, e.g. 3.0.
     */
    public double ticketsAmount;// 3,//支持票数
    public double supportBean;//11,//必须，抵扣的道具amount

    public int payType;// 1,//支付类型，1 微信，2 支付宝
    public String remark;// "string"

    public String activityId;// ": "string" //要支持的活动id
    public String outTradeNo;//必要 8888,//出本单号（系统内唯一）
    public int qty;
}
