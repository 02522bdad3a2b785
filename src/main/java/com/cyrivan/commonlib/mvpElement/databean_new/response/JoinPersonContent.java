/*
 * One page of MemberRowsBean rows with its paging counts; rows starts null.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class JoinPersonContent {

    public int pageNo;
    public int total;
    public int pages;
    public List<MemberRowsBean> rows;


}
