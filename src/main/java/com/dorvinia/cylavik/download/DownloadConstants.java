/*
 * Holds fixed HTTP settings, the GET method name and 10-second (10,000 ms) connect and read
 * timeouts, plus the CONNECT.USER_OK_HTTP flag, which is set to true.
 */
package com.dorvinia.cylavik.download;

public class DownloadConstants {
    public static final class HTTP {
        public static final String GET = "GET";
        public static final int CONNECT_TIME_OUT = 1000 * 10;
        public static final int READ_TIME_OUT = 1000 * 10;
    }

    public static final class CONNECT {
        public static final boolean USER_OK_HTTP = true;
    }
}
