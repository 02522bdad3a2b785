/*
 * Holds one member's profile as public fields, plus an autograph kept behind a getter and setter.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class MemberInfoBean {

    public String areaName;
    public String background;
    public String birthday;
    public boolean draw;
    public boolean friend;
    /**
     * liveNum is a boxed Integer, so it can be null when unset, unlike the int and boolean fields,
     * which default to 0 and false.
     */
    public Integer liveNum;
    public String nickname;
    public boolean official;
    public boolean officialCertification;
    public String photo;
    public int sex;
    public String starId;
    public int type;
    public String userId;

    /**
     * Starts as an empty string rather than null; setAutograph can still store null.
     */
    private String autograph = "";

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }
}
