/*
 * Enriches a SessionUserInfo with queried user details before handing it to an AuthorizeListener.
 * The constructor registers a QueryUserInfoCase with this object as its listener, and transmission
 * starts the query by the session's getLizhiId value. Either outcome reports authorizeSuccess and
 * removes the case's listener, so each instance serves one query.
 */
package com.dorvinia.lizhi.lzauthorize;

import com.dorvinia.lizhi.lzauthorize.bean.SessionUserInfo;
import com.dorvinia.lizhi.lzauthorize.bean.UserInfo;
import com.dorvinia.lizhi.lzauthorize.usecace.QueryUserInfoCase;

/**
 * A helper class, The main logic dealing with QueryUserInfoListener.
 * Queries the user information and passes the SessionUserInfo on to the AuthorizeListener.
 */
class AuthorizeListenerTransmission implements QueryUserInfoCase.QueryUserInfoListener {

    private QueryUserInfoCase queryUserInfoCase;
    private SessionUserInfo sessionUserInfo;
    private LZAuthorize.AuthorizeListener authorizeListener;

    AuthorizeListenerTransmission(SessionUserInfo userInfo, LZAuthorize.AuthorizeListener listener){
        sessionUserInfo = userInfo;
        authorizeListener = listener;
        queryUserInfoCase = new QueryUserInfoCase();
        queryUserInfoCase.addListener();
        queryUserInfoCase.setListener(this);
    }

    void transmission(){
        queryUserInfoCase.query(sessionUserInfo.getLizhiId());
    }

    @Override
    public void onQueryUserInfoFail() {
        if(null != authorizeListener){
            authorizeListener.authorizeSuccess(sessionUserInfo);
        }
        queryUserInfoCase.removeListener();
    }

    @Override
    public void onQueryUserInfoSuccess(UserInfo userInfo) {
        if(null != authorizeListener){
            // User details are copied into the session only when a listener exists to receive
            // them.
            sessionUserInfo.copy(userInfo);
            authorizeListener.authorizeSuccess(sessionUserInfo);
        }
        queryUserInfoCase.removeListener();
    }
}
