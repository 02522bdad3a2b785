/*
 * One page of SupportRoomRowsBean rows plus page number, total and page count.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class SupportRoomBean {

    public int pageNo;
    public int total;
    public int pages;
    public List<SupportRoomRowsBean> rows;
}
