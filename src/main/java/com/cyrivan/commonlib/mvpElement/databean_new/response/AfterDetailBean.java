/*
 * Read-only holder: every field has only a getter, so an instance keeps whatever values it was
 * created with. The commodity specs use the nested spec type of OrderDetailBean.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * Detail of one after-sales request (refund or return) of an ordered commodity.
 */
public class AfterDetailBean {
    /**
     * State and type are integer codes whose meanings are not defined here; both read 0 if never
     * assigned.
     */
    private int afterSalesState;
    private int afterSalesType;
    private String commodityName;
    private String commodityPic;
    private List<OrderDetailBean.OrderCommodityModelBean.CommoditySpecBean> commoditySpec;
    /**
     * Money amounts are doubles, while the score price is a whole int.
     */
    private double totalPrice;
    private int totalScorePrice;
    private double freightAmt;
    private String memo;
    private String receiver;
    private String phone;
    private String district;
    private String detailAddress;
    /**
     * The four timestamps are plain strings; this class does no parsing or formatting.
     */
    private String createTime;
    private String auditTime;
    private String completeTime;
    private String closedTime;

    public int getAfterSalesState() {
        return afterSalesState;
    }

    public int getAfterSalesType() {
        return afterSalesType;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityPic() {
        return commodityPic;
    }

    public List<OrderDetailBean.OrderCommodityModelBean.CommoditySpecBean> getCommoditySpec() {
        return commoditySpec;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getTotalScorePrice() {
        return totalScorePrice;
    }

    public double getFreightAmt() {
        return freightAmt;
    }

    public String getMemo() {
        return memo;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getPhone() {
        return phone;
    }

    public String getDistrict() {
        return district;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getClosedTime() {
        return closedTime;
    }
}
