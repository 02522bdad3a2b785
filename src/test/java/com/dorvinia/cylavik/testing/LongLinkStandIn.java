package com.dorvinia.cylavik.testing;

import com.dorvinia.cylavik.itnet.model.ITNetAllConf;
import com.dorvinia.cylavik.itnet2.service.ITNetSvcNative;
import com.galrafen.you.standin.LiveLongLinkHandlers;
import com.galrafen.you.standin.LongLinkServer;

import java.io.IOException;
import java.net.BindException;

/**
 * Test support for the live SDK's long link: starts the stand-in long-link server once per JVM
 * on 127.0.0.1, on the app's configured port or else a free one (System property "longlink.port" tells the port), with the live
 * business joined, and gives the net service's config JSON that points at it.
 */
public final class LongLinkStandIn {
    private static LongLinkServer server;
    private static LiveLongLinkHandlers live;

    private LongLinkStandIn() {
    }

    public static synchronized LongLinkServer server() throws IOException {
        if (server == null) {
            server = new LongLinkServer();
            live = new LiveLongLinkHandlers().register(server);
            try {
                // the port of the app's own net config (assets/conf/itnet.chtml), so that no
                // connection of the net service goes astray before a test points it here
                server.start(9090);
            } catch (BindException e) {
                server.start(0);
            }
            System.setProperty("longlink.port", String.valueOf(server.getPort()));
        }
        return server;
    }

    /** The live business of the server (users, lives, wallets), to reset or look into. */
    public static synchronized LiveLongLinkHandlers live() throws IOException {
        server();
        return live;
    }

    /** The server's live state back at its seed, and the net service's config pointing at it. */
    public static void reset() throws IOException {
        live().reset();
        ITNetSvcNative.init(ITNetAllConf.fromJson(confJson()));
    }

    /** The ITNetAllConf JSON of a single long-link address: the stand-in server. */
    public static String confJson() throws IOException {
        return "{\"tcpAppdns\":{\"hosts\":[\"127.0.0.1\"],\"ports\":[" + server().getPort()
                + "]},\"ITNetServerConfig\":{\"TCP\":{\"httpDNSFirst\":0}}}";
    }
}
