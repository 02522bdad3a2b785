/*
 * Application subclass whose initSDK starts the services the app depends on, in this order: the ad
 * SDK, the customer-service chat client and its UI layers, shared preferences, routing, the live
 * SDK with callbacks tied to the signed-in user, and push. It then switches the UI language once,
 * on the launch that finds the stored flag still set. It also supplies CodeErrorToolApp's shared
 * instance as the app's error handler.
 */
package com.galrafen.you.plan.app;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.advance.AdvanceSDK;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.mercury.sdk.core.config.MercuryAD;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.mvpElement.ICodeErrorTool;
import com.cyrivan.commonlib.sp.LanguageSp;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.LanguageUtil;
import com.cyrivan.jpush_im.entity.NotificationClickEventReceiver;
import com.zentezo.live.sdk.LzLiveCallback;
import com.zentezo.live.sdk.LzLiveClient;

import java.util.Locale;

/**
* app 的 Application
*/
public class MyApplication extends BaseApplication {
    /**
     * Holds the stored "change" flag; true means the language has not yet been set from the system
     * locale.
     */
    private boolean isChangeLanguage;


    @Override
    public void initSDK() {
        AdvanceSDK.initSDK(this, "YOUR_ADVANCE_APP_ID",true);//广告
        MercuryAD.needPreLoadMaterial(true);
        LogUtils.d("oaid:" +MercuryAD.getOAID());
        // Reads the default display's width, height and density into local variables.
        getAndroiodScreenProperty();
        //初始化环信
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey("YOUR_APP_KEY");
        options.setTenantId("YOUR_TENANT_ID");
        //nitialize the SDK
        if (!ChatClient.getInstance().init(this, options)) {
            return;
        }
        UIProvider.getInstance().init(this);
        EaseUI.getInstance().init(this,null);
        SharedPreferencesUtil.getInstance(this,"TEST");
        // Route logging and debug mode are switched on only in debug builds, and are set before
        // ARouter.init.
        if(isDebug()) {
            ARouter.openLog();     // Print log
            ARouter.openDebug();   // Turn on debugging mode (If you are running in InstantRun mode, you must turn on debug mode! Online version needs to be closed, otherwise there is a security)
        }
        ARouter.init(this); // It is recommended to put it in Application for initialization
        LzLiveClient.getDefault().init(this, false, false, "");
        // The live SDK calls back into the app for the user's phone number and for sign-in; its
        // login uses the stored user id with a null second argument.
        LzLiveClient.getDefault().registerCallBack(new LzLiveCallback() {
            @Override
            public String onNeedBindPhone() {
                // Supplies the mobile number stored in UserSp when the live SDK asks for a bound
                // phone.
                return UserSp.getUserMobile();
            }

            @Override
            public void onNeedLogin(boolean isAutoRegister) {
                // Signed in to the app already: the live SDK signs in with the app's user, as a card tap
                // does, unless it asks for an account that its sign-in does not know (isAutoRegister).
                if (RouteSkip.checkIsLoginAndLogin(1) && !isAutoRegister) {
                    LzLiveClient.getDefault().login(UserSp.getUserId(), null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Live SDK errors are only logged.
                LogUtils.e(code, msg);
            }

            @Override
            public void onRoomState(boolean joinRoom, long liveId, int state, String openId) {
            }
        });
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        NotificationClickEventReceiver receiver = new NotificationClickEventReceiver(this);
        // The flag defaults to true, so on a fresh install the language is chosen from the system
        // locale and false is then stored; later launches skip the switch.
        isChangeLanguage = (Boolean)SharedPreferencesUtil.getData("change",true);
        if(isChangeLanguage){
            changeLanguage();
            SharedPreferencesUtil.putData("change",false);
        }
    }

    public void getAndroiodScreenProperty() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay(); // 获取屏幕信息
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels; // 宽度
        int screenHeight = dm.heightPixels; // 高度
        float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = dm.densityDpi; // 屏幕密度dpi（120 / 160 / 240）
    }

    /**
     * Example: a system locale of zh_TW builds "zh-TW" and selects traditional Chinese; zh_CN, or
     * any other, such as en_US giving "en-US", selects simplified Chinese. The choice is both
     * saved through LanguageSp and applied.
     */
    public void changeLanguage() {
        Locale currentLocale = Locale.getDefault();
        String currentLanguage = currentLocale.getLanguage() + "-" + currentLocale.getCountry();
        if (currentLanguage.equals("zh-TW")) {
            LanguageSp.setLocalLanguageType("zh-TW");
            LanguageUtil.changeLanguageType(Locale.TRADITIONAL_CHINESE);
        }
        else if (currentLanguage.equals("zh-CN")) {
            LanguageSp.setLocalLanguageType("zh-CN");
            LanguageUtil.changeLanguageType(Locale.SIMPLIFIED_CHINESE);
        } else {
            LanguageSp.setLocalLanguageType("zh-CN");
            LanguageUtil.changeLanguageType(Locale.SIMPLIFIED_CHINESE);
        }
    }


    @Override
    public ICodeErrorTool createCodeErrorTool() {
        // Returns the same lazily created instance on every call.
        return CodeErrorToolApp.getTool();
    }
}
