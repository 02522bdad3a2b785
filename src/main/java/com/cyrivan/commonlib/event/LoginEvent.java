/*
 * Event holding login info and platform strings. Both are set by the constructor and each is
 * replaceable by its setter; neither is checked, so either may be null.
 */
package com.cyrivan.commonlib.event;

public class LoginEvent {

    private String loginInfo;
    private String platform;

    public LoginEvent(String loginInfo,String platform){
        this.loginInfo = loginInfo;
        this.platform = platform;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(String info){
        loginInfo = info;
    }

    public String getPlatform() {return platform;}

    public void setPlatform(String inputPlatform) {platform = inputPlatform;}
}
