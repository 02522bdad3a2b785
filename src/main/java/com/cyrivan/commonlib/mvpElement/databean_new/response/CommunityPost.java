/*
 * Holds three strings, tags, content and imageUrls, with no parsing or logic.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class CommunityPost {

    public String tags;
    public String content;
    public String imageUrls;
}
