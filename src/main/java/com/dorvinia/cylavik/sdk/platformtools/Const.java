package com.dorvinia.cylavik.sdk.platformtools;

/**
 * Client identity sent with requests and web views (the host sets clientVersion at start).
 */
public class Const {
    public static int clientVersion = 0;
    public static final String deviceType = "android";
    public static String userAgentAfx = "CylaVik/Android";
}
