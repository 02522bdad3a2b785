/*
 * Holds process-wide static handles to the session storage: init stores the SqliteDB, and
 * getSession lazily wraps it in one SessionDBHelper that later calls reuse. The device helper is
 * built over a fixed config file path instead, so it needs no init. release drops the database and
 * every cached helper, so init must run again, but the version listener is kept.
 */
package com.dorvinia.cylavik.sdk.platformtools.db.storage.session;

import com.dorvinia.cylavik.sdk.platformtools.CylaVikExternalPath;
import com.dorvinia.cylavik.sdk.platformtools.db.BuildTable;
import com.dorvinia.cylavik.sdk.platformtools.db.SqliteDB;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.VersionListener;

/**
 * 当前用户的数据库
 * 
 * session由2部分组成。因为每一个lizhi fm在同一个客户端上可能会登陆多个用户。 所以当前的session是以下部分组成：
 * 基于uid为索引的数据 普通个人信息的数据
 */
public class LzSession {

    private static SqliteDB mDb;
    private static SessionDBHelper session;
    private static SessionDBHelper devicesSession;
    private static BuildTable userInfoBuildTable;
    private static VersionListener versionListener;

    /**
     * 初始化
     * 
     * @param db
     */
    public static void init(SqliteDB db) {

        mDb = db;
    }

    public static SqliteDB getSqliteDB() {
        return mDb;
    }

    /**
     * 获得用户的session数据库操作对象，未初始化数据库时返回null
     * 
     * @return
     */
    public static SessionDBHelper getSession() {
        // Returns null rather than creating a helper while init has not run or release has cleared
        // mDb; once created, the same helper keeps being returned even if init later supplies
        // another database.
        if (session == null) {
            if (mDb == null) {
                return null;
            }
            session = new SessionDBHelper(mDb);
        }
        return session;
    }

    /**
     * 获得设备信息的session数据库操作对象
     * 
     * @return
     */
    public static SessionDBHelper getDevicesSession() {
        if (devicesSession == null) {
            // Uses the file-path constructor, so this helper has no SqliteDB and its direct
            // database queries return 0 or an empty list.
            devicesSession = new SessionDBHelper(CylaVikExternalPath.CORE_PATH+ "config.cfg");
        }
        return devicesSession;
    }

    public static BuildTable getUserInfoBuildTable() {
        
        if (userInfoBuildTable == null) {
            userInfoBuildTable = new SessionStorage.UserInfoBuildTable();
        }
        return userInfoBuildTable;
    }

    /**
     * 释放资源，之后需要重新调用init
     */
    public static void release() {
        mDb = null;
        session = null;
        devicesSession = null;
        userInfoBuildTable = null;
    }

    /**
     * 设置版本监听接口
     *
     * @param listener
     */
    public static void setVersionListener(VersionListener listener) {
        
        versionListener = listener;
    }

    /**
     * 获取当前版本信息接口
     *
     * @return
     */
    public static VersionListener getVersionListener() {
        
        return versionListener;
    }
}
