/*
 * Request body for publishing a work: title, ids, picture and state, plus an ordered list of typed
 * content pieces.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.request;

import java.util.ArrayList;
import java.util.List;

public class PublishWorksModel {

    /**
     * title : 测试梦想账号作品
     * godShowId : 9978e9097ee732c3e824796759824f97
     * introduction :
     * starIds : 1906
     * state : 0
     */

    public String title;
    public String godShowId;
    public String introduction;
    public String picUrl;
    public String starIds;
    public int state;
    /**
     * Starts as an empty list so callers can append content without a null check.
     */
    public List<Content> contents = new ArrayList<>();

    /**
     * One content piece as a type/value pair, e.g. type "text" with the text itself as value.
     */
    public static class Content {
        /**
         * type : text
         * value : 测试梦想账号作品
         */

        public String type;
        public String value;
    }
}
