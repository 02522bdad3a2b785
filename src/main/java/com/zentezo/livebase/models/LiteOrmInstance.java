/*
 * Holds one process-wide LiteOrm: init builds it from the first config it gets and ignores later
 * calls, and getSingleInstance returns null until init has run.
 */
package com.zentezo.livebase.models;

import com.dorvinia.cylavik.db.liteorm.DataBaseConfig;
import com.dorvinia.cylavik.db.liteorm.LiteOrm;

/**
 * liteOrm单例
 */
public class LiteOrmInstance {
    private static LiteOrm liteOrm;

    private LiteOrmInstance() {
    }

    public static void init(DataBaseConfig config) {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(config);
        }
    }

    public static LiteOrm getSingleInstance() {
        return liteOrm;
    }
}
