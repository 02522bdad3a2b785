/*
 * Request body for login or registration: account details set by the caller plus device details
 * filled in automatically.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.request;

import android.os.Build;

public class LoginOrRegister {
    public String nickname;//粉萌号
    public String password;
    public String account;
    public String location;//下载安装的城市名称，如"北京市"
    public String unionId;//微信unionid
    public String accountType;//注册方式
    public String photo;


    /**
     * These three are set from android.os.Build when the object is constructed and have no
     * setters, so callers cannot change them.
     */
    private String onlyId = Build.SERIAL;
    private String systemVersion = Build.VERSION.RELEASE;
    private String mobileModel = Build.MANUFACTURER + " - " + Build.MODEL;
    public String inviteCode;
}
