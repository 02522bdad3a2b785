/*
 * One ranking row for a star, with rank, score, trend and counts as ints that read 0 when unset.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class StarRankRowsBean {

    public int ranking;
    public int score;
    public String photo;
    public String periods;
    public int trend;
    public String name;
    public String enter;
    public int week;
    public int loveCount;
    public String starId;
}
