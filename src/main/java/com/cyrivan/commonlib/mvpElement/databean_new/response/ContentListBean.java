/*
 * One page of ContentBean rows, with total, page count and page number.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class ContentListBean {

    public int total;
    public int pages;
    public int pageNo;
    public List<ContentBean> rows;


}
