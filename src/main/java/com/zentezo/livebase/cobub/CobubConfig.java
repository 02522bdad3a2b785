/*
 * Holds host constants; PRODUCTION_HOST is the base URL that initCobubAndEventCompetitor hands to
 * UmsAgent.
 */
package com.zentezo.livebase.cobub;

/**
 * 类的用途:
 * <p>
 * CobubConfig
 */

public class CobubConfig {
    public static final String PRODUCTION_HOST = "https://stat.example";// 正试环境

    public static final String COBUB_ENCRYPT_TEST_HOST = "http://teststat.example"; // 加密测试地址
}
