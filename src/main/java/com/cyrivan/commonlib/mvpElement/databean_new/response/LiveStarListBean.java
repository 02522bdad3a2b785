/*
 * Wraps only a LiveBean list, with no paging fields; the list is null until assigned.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class LiveStarListBean {

    public List<LiveBean> rows;
}
