/*
 * Integer codes for each social or phone account source used as a login network. The values are
 * sparse (0, 20, 22, 24, 44, 45), so they cannot be treated as a contiguous range.
 */
package com.dorvinia.lizhi.lzauthorize.bean;

public class NetworkType {
    /**
     * 微博作为网络
     */
    public static final int NETWORK_WEIBO = 0;

    /**
     * 微信作为网络
     */
    public static final int NETWORK_WECHAT = 22;
    /**
     * 手机号作为网络
     */
    public static final int NETWORK_PHONE = 20;

    /**
     * QQ作为网络
     */
    public static final int NETWORK_QQ = 24;

    public static final int NETWORK_GOOGLE = 44;
    public static final int NETWORK_FACEBOOK = 45;

}
