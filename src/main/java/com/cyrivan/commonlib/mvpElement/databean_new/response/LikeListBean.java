/*
 * One page of LikeBean rows; there is no empty-list default for rows.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class LikeListBean {

    public int pageNo;
    public int total;
    public int pages;
    public List<LikeBean> rows;
}
