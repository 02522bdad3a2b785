/*
 * One page of CouponsBean rows, with total, page count and page number.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * 优惠券列表实体
 */
public class CouponsListBean {

    public int total;
    public int pages;
    public int pageNo;
    public List<CouponsBean> rows;


}
