/*
 * Six string fields only, a subset of WxCodeBean without its package, QR code or outTradeNo
 * fields.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * <p>
 * 生成订单后，实体类==微信支付所需参数
 */
public class WxPayParams {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;

}
