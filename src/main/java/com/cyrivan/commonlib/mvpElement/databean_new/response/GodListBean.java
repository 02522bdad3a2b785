/*
 * Holds one page of GodBean rows with its page number, page count and total. Unlike the sibling
 * page holders, rows starts as an empty ArrayList, so it is non-null unless something assigns
 * null.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.ArrayList;
import java.util.List;

public class GodListBean {

    public int pageNo;
    public int pages;
    public int total;
    public List<GodBean> rows = new ArrayList<>();

    public static class GodBean {
        public String uuid;
        /**
         * creator is typed Object while modifier is a String, so reading creator needs a cast or
         * type check.
         */
        public Object creator;
        public String modifier;
        public String updateTime;
        public String picUrl;
        public String showName;
        public String shareDescription;
        public String backgroundColor;
        public String starIds;
        public String releaseTime;
        public String startTime;
        public String endTime;
        public String voteStartTime;
        public String createTime;
        public boolean state;
        /**
         * contentWidth and contentHeight are floats with no unit or bound checked here.
         */
        public float contentWidth;
        public float contentHeight;
        public int showType;
        public int shareNum;
        public int cycleNum;
        public int voteNumTotal;
        public int repeatNum;
        public String fileUrl;
        public int falseHits;
        public String showContent;
        public int refreshCycle;//投票周期
        public int joinState;
    }

}
