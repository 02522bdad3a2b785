/*
 * Only num and choose have setters, so quantity and selection can change on the client while the
 * other fields keep their values.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * One row of the shopping cart. choose is the cart screen's own tick.
 */
public class CartRowBean {
    private String uuid;
    private String commodityId;
    private String skuId;
    private String commodityName;
    private String commodityPicUrl;
    private List<OrderDetailBean.OrderCommodityModelBean.CommoditySpecBean> commoditySpec;
    /**
     * price and bean are strings, so any sum or comparison needs them parsed first.
     */
    private String price;
    private String bean;
    private int num;
    /**
     * understock has no setter; it only reports the stock flag.
     */
    private boolean understock;
    /**
     * Starts false until setChoose is called.
     */
    private boolean choose;

    public String getUuid() {
        return uuid;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityPicUrl() {
        return commodityPicUrl;
    }

    public List<OrderDetailBean.OrderCommodityModelBean.CommoditySpecBean> getCommoditySpec() {
        return commoditySpec;
    }

    public String getPrice() {
        return price;
    }

    public String getBean() {
        return bean;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isUnderstock() {
        return understock;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
