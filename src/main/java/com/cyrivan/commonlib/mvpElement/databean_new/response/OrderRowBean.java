/*
 * Describes one order in the user's list: id, order number, state code, creation time, item count,
 * total price and freight, plus its commodities. Each nested commodity entry carries a name, a
 * picture, a spec list, a quantity, a cash price and a score price.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * One order of the user (UserShopOrder/list).
 */
public class OrderRowBean {
    private String uuid;
    private String orderNo;
    private int orderState;
    private String createTime;
    private int orderNum;
    /**
     * The total is a double but the freight is a string, so combining them needs a parse, and
     * binary floating-point rounding applies to the result.
     */
    private double orderTotalPrice;
    private String orderFreightAmt;
    private List<OrderCommodityModelListBean> orderCommodityModelList;

    public String getUuid() {
        return uuid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public double getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public String getOrderFreightAmt() {
        return orderFreightAmt;
    }

    public List<OrderCommodityModelListBean> getOrderCommodityModelList() {
        return orderCommodityModelList;
    }

    /** One commodity of the order. */
    public static class OrderCommodityModelListBean {
        private String commodityName;
        private String commodityPic;
        /**
         * The spec entries reuse the type nested in OrderDetailBean, so any change to that class
         * also changes the items of this list.
         */
        private List<OrderDetailBean.OrderCommodityModelBean.CommoditySpecBean> commoditySpec;
        private int num;
        private double salePrice;
        /**
         * The score price is an int beside the double salePrice; an unset price reads 0 in either
         * field.
         */
        private int saleScorePrice;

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
