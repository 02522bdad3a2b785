/*
 * Holds string constants: preference keys for the token, uid and environment, and one manifest
 * meta-data key for the release type.
 */
package com.cyrivan.commonlib.config;

public class Key {
    public static class PrefKey{
        public static final String TOKEN = "token";
        public static final String UID = "uid";
        public static final String ENVIRONMENT = "app_environment";
    }

    public static class META_DATA{
        /**
         * 渠道名称
         */
        public static final String RELEASE_TYPE = "RELEASE_TYPE";
    }
}
