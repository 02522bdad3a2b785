/*
 * Paging wrapper holding the page number, page count, total and a list of TalentRowsBean rows.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class TalentContent {
    public int pageNo;
    public int pages;
    public int total;
    public List<TalentRowsBean> rows;
}
