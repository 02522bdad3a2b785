/*
 * Process-wide holder of the live SDK's session state: the third-party openid, login results, and
 * loading and event flags. LzLiveClient writes the openid on each call and sets the auto-login and
 * enter-room flags, while getInst lazily creates the single shared instance.
 */
package com.zentezo.live.sdk;

/**
 * 直播中间数据对象
 */

public class LzLiveSession {

    /**
     * Sentinel for no user; LzLiveClient compares incoming openids against it and stores it on
     * logout.
     */
    public static final String DEFAULT_OPENID = "-1"; // 无用户状态
    // 是否正在login
    private boolean mIsLoginKitLoading = false;
    // 是否正在loadFlow
    private boolean mIsFlowKitLoading = false;
    // 是否是自动登录 (自动注册)
    private boolean autoLoginNoRegister;
    /**
     * volatile so that the double-checked locking in getInst publishes a fully built instance to
     * other threads.
     */
    private static volatile LzLiveSession mSession = null;
    /*
     * 登录后返回的lizhiid()
     */
    private long lizhiId;
    /*
     * 登录后返回的session
     */
    private String sessionKey;

    /*
     * 进入房间需要发送打点事件
     */
    private boolean mEnterRoomNeedPostEvent = false;
    /*
     * 第三方openId
     */
    private String mOpenId = DEFAULT_OPENID;

    /**
     * The unlocked check skips the lock once the instance exists; the second check inside the lock
     * stops two racing threads from both creating one.
     */
    public static LzLiveSession getInst() {
        if (mSession == null) {
            synchronized (LzLiveSession.class) {
                if (mSession == null) {
                    mSession = new LzLiveSession();
                }
            }
        }
        return mSession;
    }

    private LzLiveSession() {
    }

    /**
     * 重置加载状态
     */
    public void reset() {
        // Clears only the two loading flags; the openid, ids, session key and event flags are
        // kept.
        mIsLoginKitLoading = false;
        mIsFlowKitLoading = false;
    }

    public boolean isLoginKitLoading() {
        return mIsLoginKitLoading;
    }

    public void setIsLoginKitLoading(boolean loginKitLoading) {
        mIsLoginKitLoading = loginKitLoading;
    }

    public boolean isFlowKitLoading() {
        return mIsFlowKitLoading;
    }

    public void setIsFlowKitLoading(boolean flowKitLoading) {
        mIsFlowKitLoading = flowKitLoading;
    }

    public long getLizhiId() {
        return lizhiId;
    }

    public void setLizhiId(long lizhiId) {
        this.lizhiId = lizhiId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public boolean isAutoLoginNoRegister() {
        return autoLoginNoRegister;
    }

    public void setAutoLoginNoRegister(boolean autoLoginNoRegister) {
        this.autoLoginNoRegister = autoLoginNoRegister;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public boolean isEnterRoomNeedPostEvent() {
        return mEnterRoomNeedPostEvent;
    }

    public void setEnterRoomNeedPostEvent(boolean enterRoomNeedPostEvent) {
        mEnterRoomNeedPostEvent = enterRoomNeedPostEvent;
    }

}
