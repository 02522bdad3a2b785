package com.cyrivan.commonlib.config;

import com.cyrivan.commonlib.app.BaseApplication;

/**
 * Where the backend lives. Each address is the System property if set, else the manifest
 * meta-data of the same purpose.
 */
public class HttpProtocol {

    public static class Domain {

        /** The REST API's base URL, ending in "/" (meta-data API_BASE_URL). */
        public static String getBaseUrl() {
            return setting("api.baseUrl", "API_BASE_URL");
        }

        /** The base URL of the shared H5 pages (meta-data H5_BASE_URL). */
        public static String getBaseH5Url() {
            return setting("api.h5Url", "H5_BASE_URL");
        }

        private static String setting(String property, String metaData) {
            String value = System.getProperty(property);
            if (value != null && !value.isEmpty()) return value;
            return MetaDataUtils.getMetaString(BaseApplication.getContext(), metaData, "");
        }
    }
}
