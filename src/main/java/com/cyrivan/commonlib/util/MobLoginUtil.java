/*
 * Starts third-party login or account binding through ShareSDK for QQ, WeChat and Sina Weibo. Each
 * entry method attaches a MyPlatformActionListener and, in the cases shown below, requests
 * authorization. On completion the listener posts the platform's exported account data and a
 * platform label on the default EventBus. It posts a LoginEvent when isLogin is true and a
 * BindingEvent otherwise.
 */
package com.cyrivan.commonlib.util;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.event.BindingEvent;
import com.cyrivan.commonlib.event.LoginEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用mob的sdk实现第三方应用的登录
 */

public class MobLoginUtil {

    //授权注册监听
    private static class MyPlatformActionListener implements PlatformActionListener {
        private String mPlatform;
        private boolean isLogin;
        /**
         * platform is the label placed in the posted event ("QQ", "WeChat" or "Sina"); isLogin
         * chooses which event type is posted.
         */
        MyPlatformActionListener(String platform,boolean isLogin) {
            mPlatform = platform;
            this.isLogin = isLogin;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.i("mobLoginInfo", platform.getDb().exportData());
            if(isLogin) {
                EventBus.getDefault().post(new LoginEvent(platform.getDb().exportData(), mPlatform));
            }else {
                EventBus.getDefault().post(new BindingEvent(platform.getDb().exportData(), mPlatform));
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // A failure only shows a toast and prints the trace; no event is posted, and a cancel
            // does nothing at all.
            ToastUtils.showLong("登录失败:"+throwable.getMessage());
            throwable.printStackTrace();
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    }

    /**
     * qq登录
     */
    public static void mobLoginQQ(boolean isLogin) {

        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(new MyPlatformActionListener("QQ",isLogin));
        // If the stored authorization is still valid, this call only removes the account and does
        // not authorize, so no completion event follows from it. Otherwise SSO is turned on before
        // authorizing. mobLoginWeChat behaves the same way.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        } else {
            platform.SSOSetting(true);
            platform.authorize();//授权登录获取用户信息|如果是移动端，执行这行代码后，在onComplete回调中执行登录成功逻辑
        }

    }

    /**
     * 微信登录
     */

    public static void mobLoginWeChat(boolean isLogin) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new MyPlatformActionListener("WeChat",isLogin));//添加授权以后注册的回调
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        } else {
            platform.SSOSetting(true);
            platform.authorize();
        }
    }

    /**
     * 新浪微博登录
     */
    public static void mobLoginSina(boolean isLogin) {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        // Unlike QQ and WeChat, Sina first clears any valid authorization and then always
        // authorizes, with SSO turned off.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(new MyPlatformActionListener("Sina",isLogin));
        platform.SSOSetting(false);
        platform.authorize();
    }
}
