/*
 * Builds the native network service's configuration at startup. It sets the client version and app
 * ids on PBHelper, renders a Chunk template from the app's "conf" templates with device, session
 * and environment values, parses the rendered JSON into ITNetAllConf and passes it to
 * ITNetSvcNative.init. Docker environments also store the TCP appdns host through Persistent.
 */
package com.zentezo.live.sdk;

import android.content.Context;
import android.os.Build;

import com.zentezo.livebase.network.ServerEnv;
import com.zentezo.livebase.network.serverpackets.ITNetConfUtils;
import com.wbtech.ums.common.Persistent;
import com.x5.template.Chunk;
import com.x5.template.Theme;
import com.x5.template.providers.AndroidTemplates;
import com.dorvinia.cylavik.itnet.model.ITNetAllConf;
import com.dorvinia.cylavik.itnet2.service.ITNetSvcNative;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.network.LZNetCore;
import com.dorvinia.cylavik.network.PBHelper;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.Const;
import com.dorvinia.cylavik.sdk.platformtools.MobileUtils;
import com.dorvinia.cylavik.sdk.platformtools.config.AppConfig;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.SessionDBHelper;

import java.io.IOException;
import java.io.StringWriter;

public final class NetConfigInitializer {
    /**
     * Stays PROD unless ApplicationUtils.IS_DEBUG is true when configure runs, in which case
     * ServerEnv.getServer supplies the value.
     */
    private static String serverEnv = ServerEnv.PROD.name();

    public static void configure(Context context) {
        Const.clientVersion = 147676;
        PBHelper.setClientVersion(147676);
        LZNetCore.rcodeAsErr(true);
        PBHelper.setAppId(0);
        PBHelper.setSubAppId(ITNetConfUtils.getMetaDataSubAppId(ApplicationContext.getContext()));
        if (ApplicationUtils.IS_DEBUG) {
            serverEnv = ServerEnv.getServer();
        }

        AndroidTemplates loader = new AndroidTemplates(context, "conf");
        Theme theme = new Theme(loader);
        Chunk chunk = theme.makeChunk("itnet#config");
        chunk.set("appName", ITNetConfUtils.getAppName(ApplicationContext.getContext()));
        chunk.set("componentVersion", "3.0.19-SNAPSHOT");
        chunk.set("libraryVersion", ITNetConfUtils.getLibraryBuild("3.0.19-SNAPSHOT"));
        chunk.set("version", "5");
        chunk.set("deviceFingerprint", "");
        chunk.set("deviceId", MobileUtils.getDeviceId());
        chunk.set("deviceType", "Android" + Build.VERSION.SDK_INT);
        chunk.set("clientVersion", "1.0.29.35");
        SessionDBHelper session = LzSession.getSession();
        // A stored session key is carried into the config; without a session, the key is rendered
        // empty.
        if (session.hasSession()) {
            chunk.set("sessionKey", (String) session.getValue(SessionDBHelper.ID_SESSIONKEY, ""));
        } else {
            chunk.set("sessionKey", "");
        }
        chunk.set("serverEnv", serverEnv);
        chunk.set("enableNetTypes", AppConfig.enableNetTypes());
        StringWriter stringWriter = new StringWriter();
        try {
            // Rendering substitutes the values set above into the template, and the output is then
            // parsed as JSON.
            chunk.render(stringWriter);
            ITNetAllConf netConf = ITNetAllConf.fromJson(stringWriter.toString());
            ITNetSvcNative.init(netConf);
            // Taken for any environment name that begins with ServerEnv.DOCKER's name.
            if (serverEnv.startsWith(ServerEnv.DOCKER.name())) {
                Persistent.setHost(context, netConf.getTcpAppdns().toString());
            }

            Logz.i("ITNetConf init ok!");
        } catch (IOException e) {
            // An IOException skips the remaining steps, so the native network is not initialised
            // and only an error is logged.
            Logz.e(e, "ITNetConf init error!");
        }

    }
}
