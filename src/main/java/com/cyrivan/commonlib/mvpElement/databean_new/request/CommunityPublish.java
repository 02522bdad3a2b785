package com.cyrivan.commonlib.mvpElement.databean_new.request;

public class CommunityPublish {
    /**
     * content : 64544666666666663333334
     * movieUrl : string
     * picUrl : string
     * starIds : 345ghjg213df5
     * title : string
     */

    public String content;
    public String movieUrl;
    public String picUrl;
    /**
     * A single string, not a list of ids, as in the sample.
     */
    public String starIds;
    public String title;
}
