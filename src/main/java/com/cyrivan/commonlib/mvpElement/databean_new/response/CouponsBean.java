/*
 * Describes one coupon offered for receiving: its name, deduction type and two amounts, a scope
 * with categories or commodities, a validity window or day count, and the total, received and
 * limit counts. Nothing in the class sets its fields, so each stays at its Java default (null, 0)
 * unless filled from outside.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon that can be received (coupon/list).
 */
public class CouponsBean implements Serializable {
    private String uuid;
    private String couponName;
    private int deducttType;
    /**
     * fullAmt and reduceAmt are strings, so callers must parse them before any arithmetic; a null
     * or non-numeric value fails that parse.
     */
    private String fullAmt;
    private String reduceAmt;
    private int scope;
    private List<String> categorys;
    /**
     * CommodityInfosBean must itself be Serializable, or Java serialization of a coupon whose list
     * holds items fails.
     */
    private List<CommodityInfosBean> commodityInfos;
    private String beginTime;
    private String endTime;
    private int validType;
    private int validDays;
    private int totalNum;
    private int receiveNum;
    private int limitNum;

    public String getUuid() {
        return uuid;
    }

    public String getCouponName() {
        return couponName;
    }

    public int getDeducttType() {
        return deducttType;
    }

    public String getFullAmt() {
        return fullAmt;
    }

    public String getReduceAmt() {
        return reduceAmt;
    }

    public int getScope() {
        return scope;
    }

    public List<String> getCategorys() {
        return categorys;
    }

    public List<CommodityInfosBean> getCommodityInfos() {
        return commodityInfos;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getValidType() {
        return validType;
    }

    public int getValidDays() {
        return validDays;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public int getLimitNum() {
        return limitNum;
    }

}
