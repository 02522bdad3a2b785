/*
 * Holds two constant key strings: home page tags and new-user state.
 */
package com.zentezo.liveflow.utils;

public class MMKVKeyIdUtil {

    public static final String HOME_PAGE_TAGS = "home_page_tags";
    /**
    *    判断用户是否为新用户的状态
    * */
    public static final String NEW_USER_STATE = "new_user_state";
}
