/*
 * One page of nested RowsBean entries, each holding uuid, picUrl and movieUrl strings, plus paging
 * counters.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class ContentUrlsBean {

    public int total;
    public int pages;
    public int pageNo;
    public List<RowsBean> rows;

    public static class RowsBean {
        public String uuid;
        public String picUrl;
        public String movieUrl;

    }
}
