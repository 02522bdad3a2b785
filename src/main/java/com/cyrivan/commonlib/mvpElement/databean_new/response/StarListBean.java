/*
 * Adds only a list of StarBean rows to whatever PagingBeanBase declares.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import com.cyrivan.commonlib.mvpElement.databean_new.response.pagingBeanBase.PagingBeanBase;

import java.util.List;

public class StarListBean extends PagingBeanBase {
    public List<StarBean> rows;
}
