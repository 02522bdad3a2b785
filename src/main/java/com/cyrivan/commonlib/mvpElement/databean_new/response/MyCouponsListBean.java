/*
 * One page of MyCouponsBean rows with page counters; rows stays null until assigned.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class MyCouponsListBean {

    public int pageNo;
    public int pages;
    public int total;
    public List<MyCouponsBean> rows;


}
