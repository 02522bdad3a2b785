/*
 * One page of FeedbackBean rows; rows stays null until assigned.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class FeedbackListBean {

    public int pageNo;
    public int total;
    public int pages;
    public List<FeedbackBean> rows;
}
