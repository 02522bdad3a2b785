/*
 * Carries an order preview: amounts and score amounts, totals, freight, supplementary payments,
 * the coupons, the delivery address and the commodities. The nested coupon and address types are
 * Serializable, but the outer bean and its commodity entry are not.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of ShopOrder/preview: prices, address, coupons. couponDeducttType/couponReduceAmt/payAmt are set by the screens.
 */
public class PreViewOrderBean {
    /**
     * These three public fields have no getters, and until they are set they read 0 and null, so
     * any display of payAmt must handle null.
     */
    public int couponDeducttType;
    public String couponReduceAmt;
    public String payAmt;
    /**
     * Every amount from here on is a string, so totals are compared or summed only after parsing;
     * a null amount fails that parse.
     */
    private String orderAmt;
    private String orderScoreAmt;
    private String totalPrice;
    private String totalScorePrice;
    private String freightAmt;
    private String supplementPayAmt;
    private String supplementPayScore;
    /**
     * This count is separate from the coupons list, and nothing here keeps it equal to the number
     * of entries whose support is true.
     */
    private int couponSupportNum;
    /**
     * Inside this file, CouponsBean means the nested class, which shadows the top-level
     * CouponsBean of the same package, so code elsewhere must name PreViewOrderBean.CouponsBean.
     */
    private List<CouponsBean> coupons;
    private DeliveryAddressBean deliveryAddress;
    private List<OrderCommodityModelListBean> orderCommodityModelList;

    public String getOrderAmt() {
        return orderAmt;
    }

    public String getOrderScoreAmt() {
        return orderScoreAmt;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTotalScorePrice() {
        return totalScorePrice;
    }

    public String getFreightAmt() {
        return freightAmt;
    }

    public String getSupplementPayAmt() {
        return supplementPayAmt;
    }

    public String getSupplementPayScore() {
        return supplementPayScore;
    }

    public int getCouponSupportNum() {
        return couponSupportNum;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public DeliveryAddressBean getDeliveryAddress() {
        return deliveryAddress;
    }

    public List<OrderCommodityModelListBean> getOrderCommodityModelList() {
        return orderCommodityModelList;
    }

    /** A coupon of the preview; support tells whether it applies. */
    public static class CouponsBean implements Serializable {
        private String uuid;
        private String couponName;
        private int deducttType;
        private String fullAmt;
        private String reduceAmt;
        private int scope;
        private List<String> categorys;
        /**
         * Items must be Serializable, or Java serialization of a coupon holding commodities fails.
         */
        private List<CommodityInfosBean> commodityInfos;
        private String beginTime;
        private String endTime;
        private int validType;
        private int validDays;
        /**
         * A primitive boolean, so an absent value reads false and the coupon counts as not
         * applicable.
         */
        private boolean support;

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

        public boolean isSupport() {
            return support;
        }
    }

    /** The address the order goes to. */
    public static class DeliveryAddressBean implements Serializable {
        private String uuid;
        private String receiver;
        private String phone;
        private String district;
        private String detailAddress;

        public String getUuid() {
            return uuid;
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
    }

    /** One commodity of the order. */
    public static class OrderCommodityModelListBean {
        /**
         * commodityId and skuId form the same pair that PreViewOrderModel.CommoditysBean holds, so
         * each preview entry maps onto one with its num.
         */
        private String commodityId;
        private String skuId;
        private String commodityName;
        private String commodityPic;
        /**
         * The spec entries reuse the type nested in OrderDetailBean.
         */
        private List<OrderDetailBean.OrderCommodityModelBean.CommoditySpecBean> commoditySpec;
        private int num;
        /**
         * These prices are a double and an int, unlike the outer string totals, so mixing the two
         * needs conversion.
         */
        private double salePrice;
        private int saleScorePrice;

        public String getCommodityId() {
            return commodityId;
        }

        public String getSkuId() {
            return skuId;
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

        public int getNum() {
            return num;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public int getSaleScorePrice() {
            return saleScorePrice;
        }
    }
}
