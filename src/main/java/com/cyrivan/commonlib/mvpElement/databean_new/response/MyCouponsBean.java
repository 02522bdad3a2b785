/*
 * Describes one coupon the user already holds: name, deduction type, amounts, scope with its
 * categories or commodities, validity window and use state. Unlike a receivable coupon, it has no
 * counts and no validity days.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon the user holds (userCoupon/list). useState 1 = unused.
 */
public class MyCouponsBean implements Serializable {
    private String uuid;
    private String couponName;
    private int deducttType;
    private String fullAmt;
    private String reduceAmt;
    private int scope;
    private List<String> categorys;
    /**
     * CommodityInfosBean must be Serializable for Java serialization of a held coupon with
     * commodities to succeed.
     */
    private List<CommodityInfosBean> commodityInfos;
    private String beginTime;
    private String endTime;
    /**
     * An unset state reads 0, which differs from the documented unused code 1.
     */
    private int useState;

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

    public int getUseState() {
        return useState;
    }
}
