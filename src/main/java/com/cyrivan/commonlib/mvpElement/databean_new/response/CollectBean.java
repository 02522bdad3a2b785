/*
 * Private fields, each with one plain getter and setter, used as the row type of
 * CollectListBean.rows. Accessors do no checking or conversion: setters store the argument as
 * given, including null, and getters return the stored value or reference. Prices are kept as
 * Strings while counts and weights are ints, so callers must parse price text themselves before
 * any arithmetic. The two primitive boolean fields use is-prefixed getters, following the
 * JavaBeans form, instead of get-prefixed ones.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * 心愿单列表实体
 */
public class CollectBean {

    private String uuid;
    private String createTime;
    private String updateTime;
    private String creator;
    private String modifier;
    private String itemSpu;
    private String picUrl;
    private String commodityName;
    /**
     * Kept as text, like showPrice; a caller that compares or sums prices must parse it and decide
     * how to handle null or malformed values.
     */
    private String linePrice;
    /**
     * salesVolume and falseSalesVolume are stored separately, and nothing here adds or compares
     * them.
     */
    private int salesVolume;
    private int falseSalesVolume;
    private int orderWeight;
    private String commoditySpecId;
    private int region;
    private String showPrice;
    private int showBean;
    private String commodityRosi;
    private String commodityDetails;
    private boolean returnBean;
    private int weight;
    private String freightTemplateId;
    /**
     * Typed as Object, so its runtime type depends on whatever fills it; callers must check or
     * cast before use.
     */
    private Object searchKey;
    private String specials;
    private boolean state;
    private String commodityPro;


    /**
     * Every getter and setter pair below follows one pattern: a direct field read and a direct
     * assignment, with no validation and no defensive copy.
     */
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

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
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

    public String getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(String linePrice) {
        this.linePrice = linePrice;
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

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public int getShowBean() {
        return showBean;
    }

    public void setShowBean(int showBean) {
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
     * Uses the JavaBeans is-prefix form for a primitive boolean, so there is no getReturnBean
     * method; returnBean reads false until set.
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

    /**
     * Returns the raw Object reference as stored; no cast or copy is made here.
     */
    public Object getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(Object searchKey) {
        this.searchKey = searchKey;
    }

    public String getSpecials() {
        return specials;
    }

    public void setSpecials(String specials) {
        this.specials = specials;
    }

    /**
     * Same is-prefix form as isReturnBean; state reads false until setState is called.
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
