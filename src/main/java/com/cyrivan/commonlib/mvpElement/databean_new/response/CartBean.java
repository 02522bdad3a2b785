/*
 * One page of CartRowBean rows with total, page count and page number; no logic.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class CartBean {


    public int total;
    public int pages;
    public int pageNo;
    public List<CartRowBean> rows;

}
