/*
 * One page of GoldRecordRowsBean rows with page number, total and page count.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class GoldRecordDataBean {

    public int pageNo;
    public int total;
    public int pages;
    public List<GoldRecordRowsBean> rows;
}
