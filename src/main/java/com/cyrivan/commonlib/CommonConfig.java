/*
 * Holds app-wide network timeouts, the server and share-page base URLs, and fixed keys as public
 * statics read across the app. Each share link is built at class initialization by appending a
 * query prefix to shareBaseUrl, so a caller adds only the identifier. For example,
 * SHARE_SUPPORT_ONLINE + "42" yields shareBaseUrl + "upSupport?uuid=42".
 */
package com.cyrivan.commonlib;

import com.cyrivan.commonlib.config.HttpProtocol;

public class CommonConfig
{
    //连接超时时间
    public static int connectTimeout = 15;
    //读取超时时间
    public static int readTimeout = 18000;
    //写入超时时间
    public static int writeTimeout = 18000;
    //baseUrl
    public static String baseUrl = HttpProtocol.Domain.getBaseUrl();
    //分享页面的baseUrl
    public static String shareBaseUrl = HttpProtocol.Domain.getBaseH5Url();

    //wxAppid
    public static String wxAppId = "YOUR_WX_APP_ID";

    public static final int JPUSH_ALIAS_CODE = 0;

    //关注判断属性名称
    public static final String FOCUS_ON = "focusList";

    /**
     * This is the literal word "null", which is distinct from a null reference.
     */
    public static final String FOCUS_NULL = "null";

    public static final String WX_USER_NAME = "YOUR_WX_MINI_PROGRAM_ID";

    public static final String SUPPORT_SHOP = "http://share.example/shareWeb/webroot/supportList.html";

    /**
     * These share links are not compile-time constants. They are computed once, in declaration
     * order, after shareBaseUrl is set, so reassigning shareBaseUrl later leaves them unchanged.
     * Moving them above shareBaseUrl's declaration would make each one start with "null".
     */
    public static final String SHARE_SUPPORT_ONLINE = shareBaseUrl + "upSupport?uuid=";

    public static final String SHARE_SUPPORT_OFFLINE = shareBaseUrl + "underSupport?uuid=";

    public static final String SHARE_CONTENT = shareBaseUrl + "information?uuid=";

    public static final String SHARE_START_EXCLUSIVE = shareBaseUrl + "onlyStar?uuid=";

    public static final String SHARE_WELFARE = shareBaseUrl + "content?uuid=";

    public static final String SHARE_SHOW = shareBaseUrl + "manitoShow?uuid=";

    public static final String SHARE_WORKS = shareBaseUrl + "manitoShowText?uuid=";

    public static final String SHARE_PRODUCT = shareBaseUrl + "shopsShare?uuid=";

    public static final String SHARE_PLAY_CAST = shareBaseUrl + "voteShare?uuid=";

    public static final String SHARE_CONMMUNITY = shareBaseUrl + "community?uuid=";

    public static final String SHARE_FANS = shareBaseUrl + "person?userId=";

    public static final String SHARE_LIVE = shareBaseUrl + "liveShare?uuid=";

    public static final String SHARE_LIVE_ADV = shareBaseUrl + "live?uuid=";

    public static final String SHARE_HIT = shareBaseUrl + "hitShare?uuid=";

    public static final String SHARE_HIT_LIST = shareBaseUrl + "rankingShare?uuid=";

    public static final String SHARE_STAR_HIT = shareBaseUrl + "starShare?uuid=";

    public static final String SHARE_INVITATE = shareBaseUrl + "homeShare?inviteCode=";

    public static final String SERVER_PHONE = "0000-0000000";

    /**
     * This is a relative page path with an id query and is not prefixed by shareBaseUrl.
     */
    public static final String SHARE_WX_MINI_PROGRAM = "pages/welfare/index?id=";

}
