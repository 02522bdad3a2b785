package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class LoginBean {


    /**
     * userId : string
     * account : string
     * member : {"userId":"string","nickname":"string","photo":"string"}
     * type : 0
     * token : string
     */

    public String userId;
    public String account;
    /**
     * member is a nested object that may be null. Check it before reading userId or photo.
     */
    public MemberBean member;
    public int type;
    public String token;
}
