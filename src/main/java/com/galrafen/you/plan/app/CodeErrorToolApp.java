/*
 * Turns failed server responses and failed requests into reactions the user sees: a toast,
 * clearing the stored token and returning to sign-in, opening a download link, or the phone
 * sign-in screen. codeError branches on a response's status field. onRequestError branches first
 * on the throwable's type, and then, for ErrorResultException, on its status, where it handles
 * -11000 and -12000 in its own way. One shared instance comes from getTool, which MyApplication
 * returns as its ICodeErrorTool. The NewVersionLeader callbacks do nothing.
 */
package com.galrafen.you.plan.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.galrafen.you.plan.PhoneLoginActivity;
import com.galrafen.you.plan.R;
import com.galrafen.you.plan.TLoginActivity;
import com.cyrivan.commonlib.app.ActivityLifecycleManage;
import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.exception.ErrorResultException;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvpElement.ICodeErrorTool;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NewVersionBean;
import com.cyrivan.commonlib.mvpElement.leader.NewVersionLeader;
import com.cyrivan.commonlib.sp.UserSp;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
* 处理错误码的工具
*/
public class CodeErrorToolApp implements ICodeErrorTool, NewVersionLeader {
    /**
     * Lazily created single instance; the private constructor leaves getTool as the only way to
     * obtain it.
     */
    private static CodeErrorToolApp tool;
    private CodeErrorToolApp(){}
    static CodeErrorToolApp getTool(){
        if(tool == null){
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized(CodeErrorToolApp.class){
                if(tool == null) tool = new CodeErrorToolApp();
            }
        }
        return tool;
    }

    /**
    *用于集中处理错误码逻辑
    */
    @Override
    public void codeError(Context context, BaseDataBean bdb) {
        int code = bdb.status;
        String msg = bdb.message;
        // Example: status 401 with an empty message clears the token, shows the default expiry
        // text and opens TLoginActivity; status 500 with an empty message falls to default and
        // shows 网络错误(500).
        switch(code){
            case 401:
                UserSp.removeToken();
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"登录已过期，请重新登录！":msg);
                Intent intent = new Intent(context,TLoginActivity.class);
                // Starting an activity from a context that is not an Activity, such as the
                // Application, needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
                if(!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            // -11000 does the same as 401 and differs only in its default text.
            case -11000:
                UserSp.removeToken();
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"账号已在其他设备上登录":msg);
                Intent intent1 = new Intent(context,TLoginActivity.class);
                if(!(context instanceof Activity)) intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                break;
            // For -12000 the message is shown without a fallback, and the data field is read as a
            // URL string; when it is not empty it is opened with ACTION_VIEW, and any failure to
            // parse or start it is only printed.
            case -12000:
                ToastUtils.showLong(bdb.message);
                if(!TextUtils.isEmpty((String) bdb.data)){
                    try{
                        Uri uri = Uri.parse((String) bdb.data);
                        Intent intent2 = new Intent(Intent.ACTION_VIEW,uri);
                        if(!(context instanceof Activity)) intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case -13000:
                Log.i("aaa","phone_login_action");
                 // -13000 sends the user to the phone sign-in screen in its PHONE_LOGIN_ACTION
                 // mode.
                 PhoneLoginActivity.goToHere(context,PhoneLoginActivity.PHONE_LOGIN_ACTION,true);
                break;
            default: ToastUtils.showShort(TextUtils.isEmpty(msg)?"网络错误("+code+")":msg);break;
        }
    }

    /**
    *用于统一处理引起 NetModel 开启请求时出现的的错误
    */
    @Override
    public void onRequestError(Context context,Throwable throwable) {
        // Every failure is logged with its class and message before any toast is chosen.
        Log.e("CodeErrorToolApp","onRequestError:" +
                "  NetModel触发的请求失败：\n" +
                "错误类型" + throwable.getClass() + "\n" +
                "错误信息：" + throwable.getMessage());
        // Network-level failures get a fixed toast; unknown host, refused connection and end of
        // stream share one text, and throwables of any type not tested here only reach the log.
        if(throwable instanceof TimeoutException)
            ToastUtils.showLong("网络连接超时！");
        else if(throwable instanceof UnknownHostException)
            ToastUtils.showLong("连接错误！");
        else if(throwable instanceof ConnectException)
            ToastUtils.showLong("连接错误！");
        else if(throwable instanceof EOFException)
            ToastUtils.showLong("连接错误！");
        else if(throwable instanceof ErrorResultException){
            final ErrorResultException ex = (ErrorResultException) throwable;
            ToastUtils.showLong(ex.getMessage());
            // -11000 resets the app: the token is removed, ActivityLifecycleManage finishes its
            // activities, and sign-in is opened through the ARouter path rather than by class.
            if(ex.getStatus()==-11000) {
                UserSp.removeToken();
                ActivityLifecycleManage.getInstance().finishAll();
                ARouter.getInstance().build("/app_login/login").navigation();
            }else if(ex.getStatus()==-12000 && BaseApplication.verCode == 1){
                // The upgrade dialog appears only when BaseApplication.verCode equals 1; back and
                // outside touches cannot cancel it, so the positive button is its only action.
                new MaterialDialog.Builder(context)
                        .theme(Theme.LIGHT)
                        .title("发现新版本")
                        .content("为了保证您的正常使用，请立即升级！")
                        .contentColor(ContextCompat.getColor(context, R.color.tv_64))
                        .positiveText(android.R.string.ok)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // ex.getData() carries the download URL; when it is empty,
                                // pressing OK opens nothing, and failures while opening it are
                                // only printed.
                                if(!TextUtils.isEmpty(ex.getData())){
                                    try{
                                        Uri uri = Uri.parse(ex.getData());
                                        Intent intent2 = new Intent(Intent.ACTION_VIEW,uri);
                                        context.startActivity(intent2);
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).show();
            }
        }
    }

    /**用于统一 处理网路请求返回不是200时导致的问题*/
    @Override
    public void httpLoggingInterceptor(int httpCode) {
        // Only non-200 codes are logged; this hook shows nothing to the user.
        if(httpCode != 200)
            Log.e("CodeErrorToolApp","httpLoggingInterceptor: 拦截器触发的请求错误：" + httpCode);
    }

    /**
     * The callbacks from here on have empty bodies, and onInterceptEvent answers false for every
     * event.
     */
    @Override
    public void getNewestVersionSucceed(NewVersionBean bean) {}

    @Override
    public void onCodeError(BaseDataBean bean, NetEvent event) {}

    @Override
    public void onEndEvent(NetEvent event) {}

    @Override
    public boolean onInterceptEvent(NetEvent event) {
        return false;
    }

    @Override
    public void onRequestError(NetEvent event, Throwable throwable) {}

    @Override
    public void onSuccess(BaseDataBean bean, NetEvent event) {}
}
