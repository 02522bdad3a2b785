/*
 * Holds thirteen public int constants for request op codes, all distinct, running from
 * REQUEST_LIVE_MESSAGE at 8208 to REQUEST_BIND_PHONE at 8713. The class has no state or methods,
 * so a new code should be a value not already listed.
 */
package com.zentezo.livebase.common.models.network;

public class BaseITLiveOp {

    public static final int REQUEST_USER_LIVE = 8224;


    public static final int REQUEST_LIVE_USERS = 8225;

    public static final int REQUEST_USER_PLUS_INFOS = 8226;

    public static final int REQUEST_FOLLOW_USER = 8227;

    public static final int REQUEST_RELATION_TO_USER = 8231;

    public static final int REQUEST_LIVE_MESSAGE = 8208;

    public static final int REQUEST_LIVE_STRING = 8240;

    public static final int REQUEST_H5SIGN_VERIFY = 8304;

    public static final int REQUEST_USER_NEW_INFO = 8305;

    public static final int REQUEST_LANGUAGE_PACK = 8306;

    public static final int REQUEST_H5VERIFY_PARAMS = 8307;

    public static final int REQUEST_USERS_WIDGET = 8337;

    public static final int REQUEST_BIND_PHONE = 8713;

}
