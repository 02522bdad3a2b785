/*
 * One week entry whose toString returns memo, which may be null, so any display that relies on
 * toString shows memo.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class StarWeekRowsBean {
    public boolean current;
    public String memo;
    public String periods;

    @Override
    public String toString() {
        return memo;
    }
}
