/*
 * One page of StarBean rows, with rows null until assigned.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class FollowStarListBean {

    public int pageNo;
    public int total;
    public int pages;
    public List<StarBean> rows;

}
