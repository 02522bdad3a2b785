/*
 * Holds one product row as plain data: twenty-five private fields, each read and written through a
 * getter and setter pair that passes the value through unchanged, with no validation, defaults or
 * derived values.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;

/**
 * Implementing Serializable lets Java serialization write the whole row. With no serialVersionUID
 * declared, the JVM derives one from the class shape, so adding, removing or retyping a field
 * makes earlier serialized copies unreadable.
 */
public class ProductRowBean implements Serializable {

    private String uuid;
    private String createTime;
    private String updateTime;
    private String creator;
    /**
     * Typed as Object, unlike the String creator field, so it holds whatever value was set.
     * Serialization succeeds only if that value is itself serializable at run time.
     */
    private Object modifier;
    private String itemSpu;
    private String picUrl;
    private String commodityName;
    /**
     * The int counters here and below default to 0 when never set, so a missing value and a real
     * zero look the same to callers.
     */
    private int salesVolume;
    private int falseSalesVolume;
    private int orderWeight;
    private String commoditySpecId;
    private int region;
    /**
     * Both prices are kept as String, so sorting, comparing or adding them needs parsing first.
     * Either is null until set.
     */
    private String linePrice;
    private String showPrice;
    private String showBean;
    private String commodityRosi;
    private String commodityDetails;
    /**
     * Like state below, this boolean reads false until set.
     */
    private boolean returnBean;
    private int weight;
    private String freightTemplateId;
    private String searchKey;
    private String specials;
    private boolean state;
    private String commodityPro;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Returns the stored reference as is, so callers must check its runtime type before casting
     * it.
     */
    public Object getModifier() {
        return modifier;
    }

    public void setModifier(Object modifier) {
        this.modifier = modifier;
    }

    public String getItemSpu() {
        return itemSpu;
    }

    public void setItemSpu(String itemSpu) {
        this.itemSpu = itemSpu;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public int getFalseSalesVolume() {
        return falseSalesVolume;
    }

    public void setFalseSalesVolume(int falseSalesVolume) {
        this.falseSalesVolume = falseSalesVolume;
    }

    public int getOrderWeight() {
        return orderWeight;
    }

    public void setOrderWeight(int orderWeight) {
        this.orderWeight = orderWeight;
    }

    public String getCommoditySpecId() {
        return commoditySpecId;
    }

    public void setCommoditySpecId(String commoditySpecId) {
        this.commoditySpecId = commoditySpecId;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public String getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(String linePrice) {
        this.linePrice = linePrice;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public String getShowBean() {
        return showBean;
    }

    public void setShowBean(String showBean) {
        this.showBean = showBean;
    }

    public String getCommodityRosi() {
        return commodityRosi;
    }

    public void setCommodityRosi(String commodityRosi) {
        this.commodityRosi = commodityRosi;
    }

    public String getCommodityDetails() {
        return commodityDetails;
    }

    public void setCommodityDetails(String commodityDetails) {
        this.commodityDetails = commodityDetails;
    }

    /**
     * The "is" prefix makes returnBean a boolean JavaBeans property, so bean-based tools read it
     * through this method.
     */
    public boolean isReturnBean() {
        return returnBean;
    }

    public void setReturnBean(boolean returnBean) {
        this.returnBean = returnBean;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getFreightTemplateId() {
        return freightTemplateId;
    }

    public void setFreightTemplateId(String freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSpecials() {
        return specials;
    }

    public void setSpecials(String specials) {
        this.specials = specials;
    }

    /**
     * Reads the state flag; the JavaBeans property name is state.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getCommodityPro() {
        return commodityPro;
    }

    public void setCommodityPro(String commodityPro) {
        this.commodityPro = commodityPro;
    }
}
