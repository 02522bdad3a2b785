package com.zentezo.livebase;

import android.app.Application;

import com.zentezo.livebase.models.LiteOrmInstance;
import com.dorvinia.cylavik.db.liteorm.DataBaseConfig;
import com.dorvinia.cylavik.sdk.platformtools.db.SqliteDB;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;

/**
 * Starts the live base when the host app inits the SDK: keeps the application and the platform
 * url, opens the session database, and creates the live core whose net queue binds NetService.
 */
public class BaseApplication {

    private static Application sApplication;
    private static String sPlatformUrl;

    public static void init(Application application, String platformUrl) {
        sApplication = application;
        sPlatformUrl = platformUrl;
        LzSession.init(SqliteDB.getInstance());
        LiteOrmInstance.init(new DataBaseConfig(application));
        NetServiceConnector connector = new NetServiceConnector();
        connector.application = application;
        CylaVikCore.init(new NetServiceTrigger(connector));
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static String getPlatformUrl() {
        return sPlatformUrl;
    }
}
