/*
 * One page of QuestionRowsBean rows with page number, total and page count; nothing keeps these
 * consistent.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class QuestionBean {

    public int pageNo;
    public int total;
    public int pages;
    public List<QuestionRowsBean> rows;
}
