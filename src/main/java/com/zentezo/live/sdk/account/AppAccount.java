/*
 * Keeps the signed-in user's state in the session store returned by LzSession.getSession(), behind
 * one shared singleton. The readers return false, -1 or null when no session store is available.
 * doOnLogin writes the user's fields into that store and into the device session, then announces
 * the login on NotificationCenter and EventBus. It then sets the network auth status and binds the
 * analytics identifier, and if a room-entry event is pending it posts it once. doOnLogout undoes
 * these steps in a similar order, and pleaseLogin hands the login request to the host's callback.
 */
package com.zentezo.live.sdk.account;

import com.zentezo.live.sdk.LzLiveClient;
import com.zentezo.live.sdk.LzLiveSession;
import com.zentezo.live.sdk.notification.NotificationCenter;
import com.zentezo.livebase.cobub.KeyValuePair;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.events.LoginNotifyEvent;
import com.zentezo.liveroom.models.bean.LiveRoomSession;
import com.wbtech.ums.UmsAgent;
import com.dorvinia.lizhi.lzauthorize.bean.SessionUserInfo;
import com.dorvinia.cylavik.itnet2.remote.ITNetSvcProxy;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.SessionDBHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppAccount {


    /**
     * The holder class is first loaded when getInstance runs, and JVM class initialisation creates
     * exactly one AppAccount without explicit locking.
     */
    static final class InstanceHolder {
        private static final AppAccount instance = new AppAccount();
    }

    public static AppAccount getInstance() {
        return InstanceHolder.instance;
    }

    private AppAccount() {
    }


    /**
     * 判断用户是否登录，
     */
    public boolean isLogin() {
        SessionDBHelper sessionDBHelper = LzSession.getSession();
        // A missing session store counts as logged out rather than throwing.
        if (sessionDBHelper == null)
            return false;
        return sessionDBHelper.hasSession();
    }

    /**
     * 获取用户id
     */
    public long getSessionUid() {
        SessionDBHelper sessionDBHelper = LzSession.getSession();
        // -1 marks that no session store exists. hasSession is not checked, so when a store exists
        // the stored uid is returned as it is.
        if (sessionDBHelper == null)
            return -1;
        return sessionDBHelper.getSessionUid();
    }


    /**
     * 获取用户头像
     */
    public String getPortrait() {
        SessionDBHelper sessionDBHelper = LzSession.getSession();
        if (sessionDBHelper != null) {
            // ID_PORTRAIT_LOW_FILE is the same key doOnLogin writes the portrait to.
            return (String) sessionDBHelper.getValue(SessionDBHelper.ID_PORTRAIT_LOW_FILE);
        }
        // Null is returned when no session store exists.
        return null;
    }

    public void doOnLogin(SessionUserInfo sessionUserInfo) {
        try {
            SessionDBHelper sessionDBHelper = LzSession.getSession();
            // Without a session store the method returns before writing anything or notifying
            // anyone. A null sessionUserInfo throws at toString on the next line, and the catch
            // below logs it.
            if (sessionDBHelper == null) {
                return;
            }
            Logz.tag("LzLive_").i("doOnLogin SessionUserInfo : " + sessionUserInfo.toString());
            sessionDBHelper.setSessionUid(sessionUserInfo.getUid());
            sessionDBHelper.setValue(SessionDBHelper.ID_SESSIONKEY, sessionUserInfo.getSessionKey());
            // Key 16 receives the uid here and in the device session below; doOnLogout writes 0L
            // to the same device key.
            sessionDBHelper.setValue(16, sessionUserInfo.getUid());
            sessionDBHelper.setValue(SessionDBHelper.ID_NAME, sessionUserInfo.getName());
            sessionDBHelper.setValue(SessionDBHelper.ID_PORTRAIT_LOW_FILE, sessionUserInfo.getPortrait());
            LzSession.getDevicesSession().setValue(16, sessionUserInfo.getUid());
            // The session is written before both notifications, so listeners on NotificationCenter
            // or EventBus read the new user's data.
            NotificationCenter.getInstance().postNotification("notification_login");

            EventBus.getDefault().post(new LoginNotifyEvent());

            // The auth status is 2 after login and 0 after logout.
            ITNetSvcProxy.INSTANCE.setAuthStatus(2);
            UmsAgent.bindUserIdentifier(ApplicationContext.getContext(), sessionUserInfo.getUid() + "");
            Logz.tag("lzLiveAuth").d("doOnLogin ok");
            // This is a one-shot flag: the live id event is posted at most once and the flag is
            // cleared, so later logins do not repeat it.
            if (LzLiveSession.getInst().isEnterRoomNeedPostEvent()) {
                List<KeyValuePair> params = new ArrayList<>();
                params.add(new KeyValuePair("liveId", LiveRoomSession.getInst().mLiveId));
                LZPostCobubUtils.postJsonEventImmediately("EVENT_LIVE_LIVEHOME_ACTIVE_RESULT", LZPostCobubUtils.createJSONString(params));
                LzLiveSession.getInst().setEnterRoomNeedPostEvent(false);
            }
        } catch (Exception e) {
            // An exception stops the remaining steps, but values already written to the session
            // stay in place.
            Ln.e(e);
        }

    }

    /**
     * 执行logout
     */
    public void doOnLogout() {
        // The session is reset before the logout notification, so listeners see the logged-out
        // state.
        LzSession.getSession().reset();
        UmsAgent.bindUserIdentifier(ApplicationContext.getContext(), "");
        // The uid that doOnLogin stored under device key 16 is replaced with 0L.
        LzSession.getDevicesSession().setValue(16, 0L);
        NotificationCenter.getInstance().postNotification("notification_logout");
        ITNetSvcProxy.INSTANCE.setAuthStatus(0);
    }

    public void pleaseLogin() {
        // Nothing happens if the host has not registered a callback.
        if (LzLiveClient.getDefault().mLzLiveCallback != null) {
            LzLiveClient.getDefault().mLzLiveCallback.onNeedLogin(false);
        }
    }

    public boolean isNewUser() {
        return false;
    }


    public void setIsNewUser(boolean isNew) {
    }


}
