/*
 * Serializable order payload holding a DeliveryAddressBean, amount fields, an optional coupon id,
 * a cart-origin flag and a list of OrderCommodityModelListBean lines. Each line names a sku, a
 * commodity and a quantity. Both nested classes implement Serializable too, which Java
 * serialization of the outer object needs because they are held as fields. Every accessor is a
 * direct read or assignment with no checks, so keeping the amounts consistent with the commodity
 * list is up to the caller. The sample comment above shows the expected keys and nesting.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;
import java.util.List;

/**
 * 订单实体
 */
public class CreateOrderModel implements Serializable {

    /**
     * deliveryAddress : {"uuid":"1010ad155e554e599910b2cbc71520f6"}
     * orderAmt : 2.10
     * orderCommodityModelList : [{"commodityId":"4102e01aa5704132b4638632c7af2335","num":1,"skuId":"7ced1dc2b39247f88cc4adcacfb31940"}]
     * orderScoreAmt : 0.0
     */

    private DeliveryAddressBean deliveryAddress;
    /**
     * orderAmt and orderScoreAmt are Strings, matching sample values such as 2.10 and 0.0, while
     * payScore below is a double.
     */
    private String orderAmt;
    private String orderScoreAmt;
    private String couponId;
    /**
     * Unlike the String amounts, this is a double, which reads 0.0 until set.
     */
    private double payScore;

    private String totalPrice;
    private String supplementPayAmt;

    /**
     * 是否是来自购物车
     */
    private boolean fromShorCart;
    /**
     * skuId : 7ced1dc2b39247f88cc4adcacfb31940
     * commodityId : 4102e01aa5704132b4638632c7af2335
     * num : 1
     */
    private List<OrderCommodityModelListBean> orderCommodityModelList;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public double getPayScore() {
        return payScore;
    }

    public void setPayScore(double payScore) {
        this.payScore = payScore;
    }

    /**
     * fromShorCart defaults to false, so a model built without calling setFromShorCart reads as
     * not coming from the cart.
     */
    public boolean isFromShorCart() {
        return fromShorCart;
    }

    public void setFromShorCart(boolean fromShorCart) {
        this.fromShorCart = fromShorCart;
    }
    public String getOrderScoreAmt() {
        return orderScoreAmt;
    }

    public void setOrderScoreAmt(String orderScoreAmt) {
        this.orderScoreAmt = orderScoreAmt;
    }


    public DeliveryAddressBean getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddressBean deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSupplementPayAmt() {
        return supplementPayAmt;
    }

    public void setSupplementPayAmt(String supplementPayAmt) {
        this.supplementPayAmt = supplementPayAmt;
    }


    /**
     * Returns the stored list reference itself, so changes made through it change this model; it
     * is null until set.
     */
    public List<OrderCommodityModelListBean> getOrderCommodityModelList() {
        return orderCommodityModelList;
    }

    public void setOrderCommodityModelList(List<OrderCommodityModelListBean> orderCommodityModelList) {
        this.orderCommodityModelList = orderCommodityModelList;
    }

    /**
     * Carries only the address uuid; the sample shows the address nested as an object with that
     * single key.
     */
    public static class DeliveryAddressBean implements Serializable {
        /**
         * uuid : 1010ad155e554e599910b2cbc71520f6
         */

        private String uuid;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * One commodity line holding skuId, commodityId and num, each with plain accessors.
     */
    public static class OrderCommodityModelListBean implements Serializable {
        private String skuId;

        private String commodityId;
        /**
         * Quantity as an int, defaulting to 0; no range check is made here or in setNum.
         */
        private int num;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
