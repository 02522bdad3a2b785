/*
 * Wraps a single list of DynamicBean rows, which is null when unset.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class StarDynamicListBean {
    public List<DynamicBean> rows;
}
