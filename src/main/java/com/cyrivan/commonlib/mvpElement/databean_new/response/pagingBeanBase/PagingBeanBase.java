/*
 * Shared paging counters for page count, total and current page number, all ints that default to
 * 0.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response.pagingBeanBase;

public class PagingBeanBase {
    public int pages;
    public int total;
    public int pageNo;
}
