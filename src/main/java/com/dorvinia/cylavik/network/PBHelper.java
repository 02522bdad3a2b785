/*
 * Builds the protobuf head for outgoing requests. It draws on static ids (zero until their setters
 * run), the device and locale, a fresh random trace id per call, and the current session when one
 * exists. Each call builds a new head, so a login or logout shows up in the very next request.
 */
package com.dorvinia.cylavik.network;

import com.dorvinia.cylavik.protocol.LZModelsPtlbuf;
import com.dorvinia.cylavik.sdk.platformtools.Const;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.MobileUtils;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.SessionDBHelper;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Builds the head every request carries: client version and app ids (set at start), the device,
 * and the logged-in session (uid and session key from LzSession).
 */
public class PBHelper {
    /**
     * Read on every getPbHead call; each stays 0 until its setter has run.
     */
    private static int sClientVersion;
    private static int sAppId;
    private static int sSubAppId;

    public static void setClientVersion(int clientVersion) {
        sClientVersion = clientVersion;
    }

    public static void setAppId(int appId) {
        sAppId = appId;
    }

    public static void setSubAppId(int subAppId) {
        sSubAppId = subAppId;
    }

    public static LZModelsPtlbuf.head getPbHead() {
        // Fields that cannot fail are set before the try, so they are present even if the device
        // or session lookup throws.
        LZModelsPtlbuf.head.Builder builder = LZModelsPtlbuf.head.newBuilder()
                .setClientVersion(sClientVersion)
                .setAppID(sAppId)
                .setSubAppID(sSubAppId)
                .setDeviceType(Const.deviceType)
                .setLang(Locale.getDefault().getLanguage())
                .setTimezone(TimeZone.getDefault().getID())
                .setTraceID(UUID.randomUUID().toString());
        // An exception here is logged, and the head is still built with what was set before it.
        // For example, if getSessionUid throws, the head goes out with the device id but no uid or
        // session key.
        try {
            String deviceId = MobileUtils.getDeviceId();
            if (deviceId != null) {
                builder.setDeviceID(deviceId);
            }
            SessionDBHelper session = LzSession.getSession();
            // Uid and session key are sent only when a session exists.
            if (session != null && session.hasSession()) {
                builder.setUid(session.getSessionUid());
                // A null session key leaves the field unset, because generated protobuf setters
                // reject null.
                String sessionKey = session.getValue(SessionDBHelper.ID_SESSIONKEY);
                if (sessionKey != null) {
                    builder.setSessionKey(sessionKey);
                }
            }
        } catch (Exception e) {
            Ln.e(e, "build pb head");
        }
        return builder.build();
    }
}
