/*
 * One page of StarRankRowsBean rows plus page number, total and page count.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class StarRankingBean {

    public int pageNo;
    public int total;
    public int pages;
    public List<StarRankRowsBean> rows;
}
