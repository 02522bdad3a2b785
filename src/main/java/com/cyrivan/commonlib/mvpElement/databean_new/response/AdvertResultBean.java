/*
 * One page of ad entries with paging counts.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class AdvertResultBean {

    /**
     * pageNo : 1
     * pages : 1
     * rows : []
     * total : 9
     */

    public int pageNo;
    public int pages;
    public int total;
    public List<AdvertBean> rows;
}
