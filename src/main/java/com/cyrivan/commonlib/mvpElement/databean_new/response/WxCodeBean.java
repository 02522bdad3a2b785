/*
 * Holds payment parameters returned after an order is created, together with QR code strings and
 * an outTradeNo.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 生成订单后，实体类==微信支付所需参数
 */
public class WxCodeBean {
    /**
     * QRCode here and qrCode below are two separate fields whose names differ only in case.
     */
    public String QRCode;

    public String partnerid;
    public String timestamp;
    public String qrCode;
    public String sign;

    public String prepayid;
    public String appid;
    public String noncestr;
    @SerializedName("package")
    public String packageX;      //因为打包的时候变量名不能使用 package 关键字，所以使用了注解
    public String outTradeNo;

}
