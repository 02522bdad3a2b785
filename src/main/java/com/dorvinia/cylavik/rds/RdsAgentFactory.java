package com.dorvinia.cylavik.rds;

import android.content.Context;

import com.dorvinia.cylavik.lzlogan.Logz;

/**
 * The stats agent in use. No stats service is served to this app, so events go to the log
 * (tag "RDS") with the client's IP when known.
 */
public class RdsAgentFactory {
    private static final RdsAgent AGENT = new RdsAgent() {
        private volatile String myIp = "";

        @Override
        public void postEvent(String event, RdsParamCallback callback) {
            RdsParam param = callback == null ? null : callback.get();
            Logz.tag("RDS").d("%s ip=%s %s", event, myIp, param);
        }

        @Override
        public void postEvent(Context context, String event, String json, int rate) {
            Logz.tag("RDS").d("%s ip=%s %s", event, myIp, json);
        }

        @Override
        public void setMyip(String ip) {
            myIp = ip == null ? "" : ip;
        }
    };

    public static RdsAgent getRdsAgent() {
        return AGENT;
    }
}
