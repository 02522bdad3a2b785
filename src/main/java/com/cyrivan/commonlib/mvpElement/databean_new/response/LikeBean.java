/*
 * Holds one liked content: id, title, picture and movie addresses, a type code and a like count,
 * all read through getters only.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * A content the user liked (UserLikeContent/list).
 */
public class LikeBean {
    private String uuid;
    private String title;
    private String picUrl;
    private String movieUrl;
    /**
     * No meaning for the type codes is defined here, and an unset type reads 0.
     */
    private int type;
    private int likeNum;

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

    public int getType() {
        return type;
    }

    public int getLikeNum() {
        return likeNum;
    }
}
