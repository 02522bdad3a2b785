/*
 * Model for an after-sales entry on one product.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class AfterSalesModel {
    public int type;//0维权，1客户，2商家
    public String commodityUuid;//商品id
    public String afterSalesPhoto;
    public String afterSalesWhy;
}
