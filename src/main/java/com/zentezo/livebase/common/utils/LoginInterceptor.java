/*
 * Runs a callback with the current session's user id when a session exists; otherwise it posts a
 * Go2LoginEvent on the default EventBus for a subscriber to handle login.
 */
package com.zentezo.livebase.common.utils;

import android.content.Context;

import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.events.Go2LoginEvent;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.SessionDBHelper;

import org.greenrobot.eventbus.EventBus;

public class LoginInterceptor {

    public static final String mINVOKER = "INTERCEPTOR_INVOKER";

    public interface LoginCallback {
        void onHasLogin(long userId);
    }

    public static void interceptor(Context context, final LoginCallback callback) {
        // Adapts the LoginCallback to a BaseCallback so both overloads share one path; a null
        // callback stays null.
        interceptor(context, callback == null ? null : (BaseCallback<Long>) callback::onHasLogin);
    }

    public static void interceptor(Context context, BaseCallback<Long> callback) {
        // With a null callback nothing happens at all, not even the login event.
        if (callback != null) {
            SessionDBHelper sessionDBHelper = LzSession.getSession();
            if (sessionDBHelper.hasSession()) {
                callback.onResponse(sessionDBHelper.getSessionUid());
            } else {
                EventBus.getDefault().post(new Go2LoginEvent());
            }
        }
    }

}
