/*
 * Read-only row with getters only, covering identity, state, commodity display data, quantity,
 * sale price and creation time.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * One commodity in the after-sales list.
 */
public class AfterProductRowBean {
    private String uuid;
    private int afterSalesState;
    private String commodityName;
    private String commodityPic;
    /**
     * Uses the same spec type as the order detail, nested in OrderDetailBean.
     */
    private List<OrderDetailBean.OrderCommodityModelBean.CommoditySpecBean> commoditySpec;
    private int num;
    /**
     * No total of num times salePrice is computed in this class.
     */
    private double salePrice;
    private String createTime;

    public String getUuid() {
        return uuid;
    }

    public int getAfterSalesState() {
        return afterSalesState;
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

    public String getCreateTime() {
        return createTime;
    }
}
