/*
 * Wraps a single list of StarsActivityBean rows, which is null when unset.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class StarsActivityListBean {
    public List<StarsActivityBean> rows;
}
