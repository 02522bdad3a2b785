/*
 * Payment QR code result: trade number, QR code string and a path.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class AlipayCodeBean {

    /**
     * outTradeNo : 015834418109328185
     * qrCode : QR_20190307104015250
     */

    public String outTradeNo;
    public String qrCode;
    public String path;
}
