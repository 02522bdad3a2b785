/*
 * Holds a list of EveryDayItemBean rows, with no paging fields.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class EveryDayBean {

    public List<EveryDayItemBean> rows;

}
