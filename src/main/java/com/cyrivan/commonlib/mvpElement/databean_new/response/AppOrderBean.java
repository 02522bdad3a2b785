/*
 * Payment order result: the pay type, an order string and a WxPayParams object.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class AppOrderBean {

    public int payType;
    public String aliPayOrderStr;
    public WxPayParams wxPayParams;
}
