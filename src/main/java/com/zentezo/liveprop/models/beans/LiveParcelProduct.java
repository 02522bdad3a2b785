/*
 * Models one parcel gift. from() builds it from the StructLiveParcelProduct message, and the Item
 * interface lets multitype lists show it. from() copies a field only when the message reports it
 * present, so absent fields keep Java defaults (0, false or null). from() never sets isSelected,
 * which carries the list's selection state.
 */
package com.zentezo.liveprop.models.beans;

import com.cylavik.liveprop.LiZhiLiveProp;

import me.drakeet.multitype.Item;

/**
 * 礼物包裹
 */
public class LiveParcelProduct implements Item {

    // 礼物ID
    public long productId;
    //礼物类型
    public int type;
    //礼物名标称
    public String name;
    //礼物价格（单价）
    public long price;
    //礼物图标
    public String cover;
    //名称标签
    public String tag;
    //是否支持多送
    public boolean multiple;
    //礼物个数
    public int count;
    //礼物状态
    public @LiveParcelState
    int state;
    public String rawData;
    public int repeat;
    /**
     * Copied as-is from the message; no unit conversion is applied here.
     */
    public long expireTime;
    //是否被选中
    public boolean isSelected;

    /**
     * Returns null for a null message; otherwise returns a new instance on each call. For example,
     * a message with only productId and count 3 yields a product with count 3, price 0 and a null
     * name.
     */
    public static LiveParcelProduct from(LiZhiLiveProp.StructLiveParcelProduct product) {
        if (product != null) {
            LiveParcelProduct parcelProduct = new LiveParcelProduct();
            if (product.hasProductId()) {
                parcelProduct.productId = product.getProductId();
            }
            if (product.hasType()) {
                parcelProduct.type = product.getType();
            }
            if (product.hasName()) {
                parcelProduct.name = product.getName();
            }
            if (product.hasPrice()) {
                parcelProduct.price = product.getPrice();
            }
            if (product.hasCover()) {
                parcelProduct.cover = product.getCover();
            }
            if (product.hasTag()) {
                parcelProduct.tag = product.getTag();
            }
            if (product.hasMultiple()) {
                parcelProduct.multiple = product.getMultiple();
            }
            if (product.hasCount()) {
                parcelProduct.count = product.getCount();
            }
            // state is meant to hold a LiveParcelState value (0, 1 or 2), but the int is copied
            // unchecked, so any other number passes through.
            if (product.hasState()) {
                parcelProduct.state = product.getState();
            }
            if (product.hasRawData()) {
                parcelProduct.rawData = product.getRawData();
            }
            if (product.hasRepeat()) {
                parcelProduct.repeat = product.getRepeat();
            }
            if (product.hasExpireTime()) {
                parcelProduct.expireTime = product.getExpireTime();
            }
            return parcelProduct;
        }
        return null;
    }
}
