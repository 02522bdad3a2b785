/*
 * One page of CollectBean rows, plus total, page count and page number.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * 心愿单列表容器
 */
public class CollectListBean {
    public List<CollectBean> rows;
    public int total;
    public int pages;
    public int pageNo;

}
