// Stand-in for the Alipay SDK (not served): keeps which Alipay environment the app chose.
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum {
        ONLINE,
        SANDBOX
    }

    private static EnvEnum env = EnvEnum.ONLINE;

    public static synchronized void setEnv(EnvEnum newEnv) {
        env = newEnv;
    }
}
