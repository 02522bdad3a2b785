/*
 * Holds a like count and a like status flag, defaulting to 0 and false.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class PraiseBean {
    public int likeNum;
    public boolean likeStatus;
}
