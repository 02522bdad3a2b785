/*
 * Callbacks the host app implements; LzLiveClient calls onNeedLogin when an openid arrives while
 * not logged in.
 */
package com.zentezo.live.sdk;

/**
 * 回调接口
 */

public interface LzLiveCallback {

    String onNeedBindPhone();

    void onNeedLogin(boolean isAutoRegister);

    void onError(int code, String msg);

    void onRoomState(boolean joinRoom, long liveId, int state, String openId);

}
