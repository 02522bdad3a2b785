/*
 * One page of HomeProductRowBean rows; rows is null until assigned.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class HomeProductBean {

    public int pageNo;
    public int total;
    public int pages;
    public List<HomeProductRowBean> rows;
}
