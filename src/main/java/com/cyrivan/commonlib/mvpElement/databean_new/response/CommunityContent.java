/*
 * One page of CommunityRowsBean rows, with total, page count and page number.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class CommunityContent {

    public int total;
    public int pages;
    public int pageNo;
    public List<CommunityRowsBean> rows;



}
