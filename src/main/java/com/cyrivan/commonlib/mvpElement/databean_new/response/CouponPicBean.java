/*
 * Wraps a single couponCoverUrl string, with no logic or default value.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * 优惠券背景图
 */
public class CouponPicBean{


    public String couponCoverUrl;
}
