/*
 * Builds an order preview request: callers set a coupon id, a delivery address id and the
 * commodities, each given by commodity id, sku id and quantity.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;
import java.util.List;

/**
 * Body of ShopOrder/preview.
 */
public class PreViewOrderModel {
    /**
     * Both ids have setters but no getters, and if left unset they stay null.
     */
    private String couponId;
    private String deliveryAddressId;
    private List<CommoditysBean> commoditys;

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public List<CommoditysBean> getCommoditys() {
        return commoditys;
    }

    /**
     * The list reference is stored as given, so any change the caller makes to it later also shows
     * here.
     */
    public void setCommoditys(List<CommoditysBean> commoditys) {
        this.commoditys = commoditys;
    }

    /** A commodity to buy. */
    public static class CommoditysBean implements Serializable {
        private String commodityId;
        private String skuId;
        /**
         * num is a plain int with no range check, so zero or a negative value is kept as set.
         */
        private int num;

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
