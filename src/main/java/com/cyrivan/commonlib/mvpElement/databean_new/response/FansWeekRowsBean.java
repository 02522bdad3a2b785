/*
 * Builds a display label from periods and a week code.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class FansWeekRowsBean {

    public String periods;
    public int week;

    @Override
    public String toString() {
        // Runs first, so periods needs four or more characters even when week is 0.
        String year = periods.substring(0, 4);
        String res = "";
        // 0 returns periods whole; 1 to 4 append a quarter label and 5 or 6 a half-year one; any
        // other code gives an empty string.
        if (week == 0) {
            res = periods;
        } else if (week == 1) {
            res = year + "第一季";
        } else if (week == 2) {
            res = year + "第二季";
        } else if (week == 3) {
            res = year + "第三季";
        } else if (week == 4) {
            res = year + "第四季";
        } else if (week == 5) {
            res = year + "上半年";
        } else if (week == 6) {
            res = year + "下半年";
        }
        return res;
    }
}
