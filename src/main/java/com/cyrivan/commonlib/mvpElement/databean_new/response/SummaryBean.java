/*
 * One period's ranking summary for a region, holding a list of nested StarsBean rows with rank,
 * trend and score.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class SummaryBean {

    public String periods;
    public int regionCode;
    public String regionName;
    public List<StarsBean> stars;

    public static class StarsBean {

        public String name;
        public int ranking;
        public String enter;
        public String photo;
        public int trend;
        public int score;
        public String starId;
    }
}
