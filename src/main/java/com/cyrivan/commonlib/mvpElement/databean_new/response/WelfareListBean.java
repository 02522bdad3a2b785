/*
 * Paged list of WelfareBean rows, and rows stays null until something assigns it.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class WelfareListBean {

    public int total;
    public int pages;
    public int pageNo;
    public List<WelfareBean> rows;

}
