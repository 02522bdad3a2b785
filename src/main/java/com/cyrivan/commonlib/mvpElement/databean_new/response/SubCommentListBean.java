/*
 * One page of SubCommentBean rows plus page number, total and page count.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class SubCommentListBean {

    public int pageNo;
    public int total;
    public int pages;
    public List<SubCommentBean> rows;
}
