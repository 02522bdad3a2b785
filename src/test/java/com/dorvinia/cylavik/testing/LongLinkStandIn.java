package com.dorvinia.cylavik.testing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.dorvinia.cylavik.itnet2.service.ITNetSvcNative;
import com.galrafen.you.standin.LongLinkServer;

import org.robolectric.Robolectric;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the live SDK's long link: starts the stand-in long-link server once per JVM
 * on a free 127.0.0.1 port (System property "longlink.port" tells the port), gives the net
 * service's config JSON that points at it, and makes the app's bindService to the net service
 * reach a real ITNetSvcNative (Robolectric does not start bound services by itself).
 */
public final class LongLinkStandIn {
    private static LongLinkServer server;

    private LongLinkStandIn() {
    }

    public static synchronized LongLinkServer server() throws IOException {
        if (server == null) {
            server = new LongLinkServer();
            server.start(0);
            System.setProperty("longlink.port", String.valueOf(server.getPort()));
        }
        return server;
    }

    /** The ITNetAllConf JSON of a single long-link address: the stand-in server. */
    public static String confJson() throws IOException {
        return "{\"tcpAppdns\":{\"hosts\":[\"127.0.0.1\"],\"ports\":[" + server().getPort()
                + "]},\"ITNetServerConfig\":{\"TCP\":{\"httpDNSFirst\":0}}}";
    }

    /** Binding the net service (ITNetSvcProxy) now connects to a created ITNetSvcNative. */
    public static void bindNetService(Application app) {
        ITNetSvcNative service = Robolectric.setupService(ITNetSvcNative.class);
        Intent intent = new Intent().setClassName(app.getPackageName(), ITNetSvcNative.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ITNetSvcNative.class), service.onBind(intent));
    }
}
