/*
 * One page of StarWeekRowsBean rows, with page number, page count and total.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class StarWeekRankingBean {
    public int pageNo;
    public int pages;
    public List<StarWeekRowsBean> rows;
    public int total;
}
