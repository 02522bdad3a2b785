/*
 * Data holder for one user row, with counts, a friend flag, linked content URLs, photo, nickname,
 * type and autograph.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class TalentRowsBean {

    public String userId;
    /**
     * These counts and type use Integer, so an unset value reads as null, while the primitive
     * friend flag reads as false.
     */
    public Integer loveNums;
    public Integer fansNums;
    public Integer contentNums;
    public boolean friend;
    public ContentUrlsBean contentUrls;
    public String photo;
    public String nickname;
    public Integer type;
    public String autograph;
}
