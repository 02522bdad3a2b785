/*
 * Paged list of VoteBean rows, and on a fresh instance rows starts as an empty list rather than
 * null.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.ArrayList;
import java.util.List;

public class VoteListBean {

    public int total;
    public int pages;
    public int pageNo;
    public List<VoteBean> rows = new ArrayList<>();


}
