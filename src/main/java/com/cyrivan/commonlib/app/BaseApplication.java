package com.cyrivan.commonlib.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import cn.jpush.im.android.api.JMessageClient;

import com.blankj.utilcode.util.Utils;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.mvpElement.ICodeErrorTool;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's base Application: keeps the instance, sets up what every module relies on (utils,
 * WeChat api, activity tracking, IM), then lets the app initialise its SDKs.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication instance;
    private static ICodeErrorTool codeErrorTool;
    /** 1 once a screen wants the forced-update dialog (see the app's ICodeErrorTool). */
    public static int verCode;

    private IWXAPI wxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        wxapi = WXAPIFactory.createWXAPI(this, CommonConfig.wxAppId, true);
        wxapi.registerApp(CommonConfig.wxAppId);
        registerActivityLifecycleCallbacks(ActivityLifecycleManage.getInstance());
        JMessageClient.init(this);
        codeErrorTool = createCodeErrorTool();
        initSDK();
    }

    public abstract void initSDK();

    public abstract ICodeErrorTool createCodeErrorTool();

    public boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static BaseApplication getContext() {
        return instance;
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    public static ICodeErrorTool getCodeErrorTool() {
        return codeErrorTool;
    }
}
