/*
 * Two public fields, a boolean and an int, which default to false and 0.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class GodVoteBean {
    /**
     * first : true
     * shareAwardNum : 0
     */

    public boolean first;
    public int shareAwardNum;
}
