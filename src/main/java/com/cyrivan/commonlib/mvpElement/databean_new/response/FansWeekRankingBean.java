/*
 * One page of FansWeekRowsBean rows with its page number, total and page count.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class FansWeekRankingBean {

    public int pageNo;
    public int total;
    public int pages;
    public List<FansWeekRowsBean> rows;
}
