/*
 * Switches the app between server environments. setServer clears the ITNetSvcProxy cache, maps an
 * integer SERVER_* code to a ServerEnv name that ServerEnv stores, and also keeps the raw code
 * under "server" in the "itnetconf" preferences, which getServer reads back. A custom host address
 * is stored separately under "addr", with the first DOCKERS entry as its default.
 */
package com.zentezo.livebase.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.cylavik.itnet2.remote.ITNetSvcProxy;

public class ServerUtils {
    /**
     * These codes do not follow ServerEnv ordinal order (SERVER_TEST is 1 but TESTING is ordinal
     * 7), so convert through the if-chain in setServer, never by ordinal.
     */
    public static final int SERVER_DEV = 0;//RD环境
    public static final int SERVER_TEST = 1;//QA环境
    public static final int SERVER_PRE = 2;//Pre-online环境
    public static final int SERVER_ONLINE = 3;//online

    public static final int SERVER_DOCKER1 = 4;//docker
    public static final int SERVER_DOCKER2 = 5;//docker
    public static final int SERVER_DOCKER3 = 6;//docker
    public static final int SERVER_DOCKER4 = 7;//docker
    public static final int SERVER_DOCKER5 = 8;//docker
    public static final int SERVER_DOCKER8 = 9;//docker
    public static final int SERVER_CUSTOM = 10;//自定义

    /**
     * Host:port entries; only index 0 is read in this class, as the default custom address.
     */
    public static final String[] DOCKERS = new String[]{
            "172.17.10.20:80" //#20
            , "172.17.10.103:80" //#103
            , "172.17.10.188:80" //#188
            , "172.17.11.174:80" //#174
            , "172.17.11.76:80" //#76
            , "172.17.10.31:80" //#31
    };


    public static int getServer(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("itnetconf", Context.MODE_PRIVATE);
        // Defaults to SERVER_ONLINE (3) when nothing has been saved.
        int server = sharedPreferences.getInt("server", SERVER_ONLINE);
        return server;
    }

    /**
     * 设置服务器环境
     *
     * @param context
     * @param server  对应 ServerUtils 中的 SERVER_*
     * @return 设置的服务器环境
     */
    public static int setServer(Context context, int server) {
        // The proxy cache is cleared before either store is updated.
        ITNetSvcProxy.INSTANCE.cleanProxyCache();

        // Example: server = 4 stores "DOCKER1" through ServerEnv and 4 in itnetconf. A code
        // outside 0–10 matches no branch, so the ServerEnv name stays as it was while the int is
        // still saved; ServerEnv.DOCKER is never chosen here.
        if (server == ServerUtils.SERVER_DEV) {//RD服
            ServerEnv.setServer(ServerEnv.DEV.name());
        } else if (server == ServerUtils.SERVER_TEST) {//QA服
            ServerEnv.setServer(ServerEnv.TESTING.name());
        } else if (server == ServerUtils.SERVER_PRE) {//Pre-online服
            ServerEnv.setServer(ServerEnv.PREALPHA.name());
        } else if (server == ServerUtils.SERVER_ONLINE) {//online
            ServerEnv.setServer(ServerEnv.PROD.name());
        } else if (server == ServerUtils.SERVER_DOCKER1) {//docker#1
            ServerEnv.setServer(ServerEnv.DOCKER1.name());
        } else if (server == ServerUtils.SERVER_DOCKER2) {//#2
            ServerEnv.setServer(ServerEnv.DOCKER2.name());
        } else if (server == ServerUtils.SERVER_DOCKER3) {//#3
            ServerEnv.setServer(ServerEnv.DOCKER3.name());
        } else if (server == ServerUtils.SERVER_DOCKER4) {//#4
            ServerEnv.setServer(ServerEnv.DOCKER4.name());
        } else if (server == ServerUtils.SERVER_DOCKER5) {//#5
            ServerEnv.setServer(ServerEnv.DOCKER5.name());
        } else if (server == ServerUtils.SERVER_DOCKER8) {//#8
            ServerEnv.setServer(ServerEnv.DOCKER8.name());
        } else if (server == ServerUtils.SERVER_CUSTOM) {//自定义
            ServerEnv.setServer(ServerEnv.CUSTOM.name());
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("itnetconf", Context.MODE_PRIVATE);
        // Written with commit() so getServer sees it at once; this and the ServerEnv write are two
        // separate commits.
        sharedPreferences.edit().putInt("server", server).commit();

        // Returns the input code unchanged, whether or not it matched a branch.
        return server;
    }

    public static String getCustomAddr(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("itnetconf", Context.MODE_PRIVATE);
        // Falls back to the first DOCKERS entry when no address has been saved.
        String addr = sharedPreferences.getString("addr", DOCKERS[0]);
        return addr;
    }

    public static int setCustomAddr(Context context, String addr) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("itnetconf", Context.MODE_PRIVATE);
        // Only saves the address and does not switch the environment to SERVER_CUSTOM; the return
        // value is always 0.
        sharedPreferences.edit().putString("addr", addr).commit();
        return 0;
    }
}
