/*
 * One page of after-sales product rows with paging counts.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class AfterProductBean {

    /**
     * pageNo : 1
     * pages : 1
     * total : 10
     */

    public int pageNo;
    public int pages;
    public int total;
    public List<AfterProductRowBean> rows;
}
