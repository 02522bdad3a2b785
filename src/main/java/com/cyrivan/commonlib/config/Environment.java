package com.cyrivan.commonlib.config;

import com.blankj.utilcode.util.SPUtils;
import com.cyrivan.commonlib.app.BaseApplication;

/**
 * The environment the app runs against ("develop", "test", ...): the stored choice, else the
 * manifest's release type.
 */
public class Environment {

    public static String getEnv() {
        String env = SPUtils.getInstance().getString(Key.PrefKey.ENVIRONMENT, "");
        if (!env.isEmpty()) return env;
        return MetaDataUtils.getMetaString(BaseApplication.getContext(), Key.META_DATA.RELEASE_TYPE, "product");
    }
}
