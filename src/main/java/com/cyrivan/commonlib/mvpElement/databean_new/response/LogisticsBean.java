/*
 * Wraps a list of order logistics records, each a set of String fields plus one int payType, read
 * and written through getters and setters. Both classes implement Serializable; the wrapper
 * serializes fully only when the List instance it holds is itself serializable, as ArrayList is.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;
import java.util.List;

public class LogisticsBean implements Serializable {


    /**
     * Null until setOrderLogisticsModels runs; the getter returns this same reference, not a copy.
     */
    private List<OrderLogisticsModelsBean> orderLogisticsModels;

    public List<OrderLogisticsModelsBean> getOrderLogisticsModels() {
        return orderLogisticsModels;
    }

    public void setOrderLogisticsModels(List<OrderLogisticsModelsBean> orderLogisticsModels) {
        this.orderLogisticsModels = orderLogisticsModels;
    }

    /**
     * A static nested class, so records can be created without a LogisticsBean instance.
     */
    public static class OrderLogisticsModelsBean implements Serializable {


        /**
         * commodityId : string
         * payType : 0
         * shippingCompName : string
         * shippingCompPinYinName : string
         * shippingNo : string
         * orderNo : string
         * userName : string
         * deliveryTime : string
         */

        private String commodityId;
        /**
         * payType is an int with no allowed values checked here; when unset it reads 0.
         */
        private int payType;
        private String shippingCompName;
        /**
         * Stored independently of shippingCompName; neither is derived from the other.
         */
        private String shippingCompPinYinName;
        private String shippingNo;
        private String orderNo;
        private String userName;
        /**
         * deliveryTime is a String and is never parsed, so any format passes through.
         */
        private String deliveryTime;

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getShippingCompName() {
            return shippingCompName;
        }

        public void setShippingCompName(String shippingCompName) {
            this.shippingCompName = shippingCompName;
        }

        public String getShippingCompPinYinName() {
            return shippingCompPinYinName;
        }

        public void setShippingCompPinYinName(String shippingCompPinYinName) {
            this.shippingCompPinYinName = shippingCompPinYinName;
        }

        public String getShippingNo() {
            return shippingNo;
        }

        public void setShippingNo(String shippingNo) {
            this.shippingNo = shippingNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }
    }
}
