/*
 * One page of StarDeedsBean rows plus page number, total and page count.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class StarDeedsListBean {

    public int pageNo;
    public int total;
    public int pages;
    public List<StarDeedsBean> rows;
}
