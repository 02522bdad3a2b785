/*
 * Collects several independent paged search results. Each nested page type pairs page number,
 * total and page count with its own row list.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class SearchCommunity {

    public MemberSearchModelPageInfoBean memberSearchModelPageInfo;
    /**
     * Shares the ContentSearchModelBean type with contentSearchModelPageInfo, so both are read the
     * same way.
     */
    public ContentSearchModelBean moviceModelPageInfo;
    public ContentSearchModelBean contentSearchModelPageInfo;
    public StarModelPageInfoBean starModelPageInfo;

    public static class MemberSearchModelPageInfoBean {

        public int pageNo;
        public int total;
        public int pages;
        public List<MemberRowsBean> rows;
    }

    public static class StarModelPageInfoBean {

        public int pageNo;
        public int total;
        public int pages;
        public List<StarRowsBean> rows;
    }
}
