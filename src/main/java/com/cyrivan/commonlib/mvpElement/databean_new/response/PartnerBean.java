/*
 * Flat participant record: creation time, nickname, photo, user id and two official flags, with no
 * logic.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class PartnerBean {

    public String createTime;
    public String nickname;
    public boolean official;
    public boolean officialCertification;
    public String photo;
    public String userId;
}
