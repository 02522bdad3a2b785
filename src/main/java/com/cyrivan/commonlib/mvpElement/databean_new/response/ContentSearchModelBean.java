/*
 * One page of search results, reusing CommunityRowsBean as the row type, with the usual paging
 * counters.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * 搜索结果实体
 */
public class ContentSearchModelBean {

    public int total;
    public int pages;
    public int pageNo;

    public List<CommunityRowsBean> rows;


}
