package com.dorvinia.cylavik.testing;

import com.dorvinia.cylavik.itnet.model.ITNetAllConf;
import com.dorvinia.cylavik.itnet2.service.ITNetSvcNative;
import com.galrafen.you.standin.LiveLongLinkHandlers;
import com.galrafen.you.standin.LongLinkServer;

import java.io.IOException;

/**
 * Test support for the live SDK's long link: starts the stand-in long-link server once per JVM
 * on a free 127.0.0.1 port (System property "longlink.port" tells the port), with the live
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
            server.start(0);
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
