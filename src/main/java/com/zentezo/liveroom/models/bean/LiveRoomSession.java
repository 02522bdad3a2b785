/*
 * Process-wide mutable store for the current room: live id, connection info, anchor, state, enter
 * and exit times, and the minimized flag. All fields are public and set directly by callers such
 * as LiveRoomManager.onState.
 */
package com.zentezo.liveroom.models.bean;

import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.liveroom.managers.LiveRoomManager;

/**
 * 直播session
 */
public class LiveRoomSession {

    /**
     * volatile makes the double-checked locking in getInst work, so no thread sees a partly built
     * session.
     */
    private static volatile LiveRoomSession mSession;

    //用于在直播过程中直播id可能会变
    public volatile long mLiveId;//直播主键ID

    public LiveConnectStateInfo mConnectStateInfo = new LiveConnectStateInfo();

    // 用户信息
    public LiveUser anchorInfo;

    // 直播间状态
    public int liveState;

    /**
     * 进入直播房间时间戳记录
     */
    public long enterRoomTimeStamp = 0;

    /**
     * 退出直播房间时间戳记录
     */
    public long exitRoomTimeStamp = 0;
    public boolean isMinimized;

    /**
     * 重置房间相关信息
     */
    public void resetRoomState() {
        isMinimized = false;
        liveState = 0;
        anchorInfo = null;
        LiveRoomManager.getInstance().notifyRoomState();
    }

    private LiveRoomSession() {
    }

    /**
     * The first check skips the lock once the session exists, and the second check inside the lock
     * stops two racing threads from each creating one.
     */
    public static LiveRoomSession getInst() {
        if (null == mSession) {
            synchronized (LiveRoomSession.class) {
                if (null == mSession) {
                    mSession = new LiveRoomSession();
                }
            }
        }
        return mSession;
    }

}
