/*
 * Request operation codes, each defined as an offset from one shared base. The offsets run 1 to 5
 * and then 7 to 8, with 6 unused. For example, REQUEST_L_KIT_LOGIN is 8704 + 3 = 8707.
 */
package com.dorvinia.lizhi.lzauthorize.network;

/**
 * 服务协议Code
 */
public final class OP {

    /**
     * Lizhi Authorize 基准
     */
    private static final int BASE = 8704;


    public static final int REQUEST_L_KIT_PHONE_COUNTRY_CODE = BASE + 1;
    public static final int REQUEST_REQUEST_L_KIT_PHONE_CODE_SEND = BASE + 2;
    public static final int REQUEST_L_KIT_LOGIN = BASE + 3;
    public static final int REQUEST_L_KIT_REGISTER = BASE + 4;
    public static final int REQUEST_L_KIT_ACCESS_USER_INFO = BASE + 5;
    public static final int REQUEST_L_KIT_CHECK_ACCOUNT_EXIST = BASE + 7;
    public static final int REQUEST_L_KIT_VERIFY_PHONE_CODE = BASE + 8;

}
