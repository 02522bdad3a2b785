/*
 * Holds one page of community tags as a total and rows, each tag an id and a name.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * A page of community tags (tag/query).
 */
public class SocialTagBean {
    /**
     * Independent of rows.size(); nothing here keeps the two equal.
     */
    private int total;
    private List<SocialTagListBean> rows;

    public int getTotal() {
        return total;
    }

    public List<SocialTagListBean> getRows() {
        return rows;
    }

    /** One tag. */
    public static class SocialTagListBean {
        private String uuid;
        private String tagName;

        public String getUuid() {
            return uuid;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
