/*
 * Holds one content item: id, title, picture and movie addresses behind getters.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * One article/content in a list (CreationAdapter).
 */
public class ContentBean {
    private String uuid;
    private String title;
    private String picUrl;
    private String movieUrl;
    /**
     * Public with no getter or setter, so callers read and change the count directly.
     */
    public int likeNum;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getMovieUrl() {
        return movieUrl;
    }
}
