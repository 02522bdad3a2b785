/*
 * Singleton entry point through which a host app drives the live SDK. init sets up the application
 * and network stack, and registerCallBack creates the flow presenter and login controller that the
 * request, enter and login methods then use. Each of these calls first maps the caller's openid
 * onto the shared LzLiveSession: "-1" logs the account out, most calls append OPENID_POSTFIX to
 * other values, and a not-logged-in state triggers LzLiveCallback.onNeedLogin. switchEnv and
 * openJs are debug switches for the server environment and JS checks.
 */
package com.zentezo.live.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zentezo.live.sdk.account.AppAccount;
import com.zentezo.live.sdk.liveflow.LiveDynamicIndoCallback;
import com.zentezo.live.sdk.liveflow.LiveFlowCallback;
import com.zentezo.live.sdk.liveflow.LiveFlowPresenter;
import com.zentezo.live.sdk.liveroom.LiveRoomActivity;
import com.zentezo.live.sdk.login.LoginController;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.network.NetService;
import com.zentezo.livebase.network.ServerUtils;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.permission.LzPermission;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.config.AppConfig;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 客户端接口
 */

public class LzLiveClient {

    /**
     * Passed as the network argument to both the login and the register call in login.
     */
    private static final int LZ_LIVE_SDK_NETWORK = 49; // 网络标识: SDK
    /**
     * Appended to each non-default openid before it is stored in the session, so "abc" is stored
     * as "abc" followed by this postfix.
     */
    private static final String OPENID_POSTFIX = "_xiangjianni";

    // 刷新类型: 重置(与requestLiveFlow配合使用)
    public static final int FRESH_TYPE_RESET = 1;
    // 刷新类型: 更多 (与requestLiveFlow配合使用)
    public static final int FRESH_TYPE_MORE = 2;

    /**
     * Set through init or setNeedMinRoom and read back by getSupportMinRoom.
     */
    private boolean mNeedMinRoom = false;
    /**
     * Forwarded to LiveFlowPresenter.loadFlow on each requestLiveFlow call.
     */
    private boolean mNeedUserDothing = false;

    /**
     * Null until registerCallBack runs, so requestLiveFlow and requestSyncLiveStatus need
     * registerCallBack to be called first.
     */
    private LiveFlowPresenter mLzLiveFlowKit; // 列表管理类
    private LzLiveSession mSession; // 临时存放中间数据的类

    public LzLiveCallback mLzLiveCallback;

    /**
     * Also created by registerCallBack; login uses it.
     */
    private LoginController mLzLiveLoginKit; // 登录、注册管理类

    /**
     * Runtime permissions that enterRoom checks before opening the room; all of them must be
     * granted.
     */
    private final String[] permissionList = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    /**
     * Labels for switchEnv's dialog; the chosen position goes unchanged to ServerUtils.setServer,
     * and ServerUtils.getServer supplies the preselected position.
     */
    static final String[] network_env = new String[]{"开发", "测试", "预发", "线上", "docker1", "docker2", "docker3", "docker4", "docker5", "docker8"};

    /**
     * Holder idiom: the instance is created on the first getDefault call, and class initialisation
     * guarantees that happens once.
     */
    private static final class InstanceHolder {
        private static LzLiveClient instance = new LzLiveClient();
    }

    public static LzLiveClient getDefault() {
        return InstanceHolder.instance;
    }

    private LzLiveClient() {
        mSession = LzLiveSession.getInst();
    }

    /**
     * @param application   application
     * @param needMinRoom   needMinRoom
     * @param needDoThing   needDoThing
     * @param platformUrl   platformUrl
     */
    public void init(Application application, boolean needMinRoom, boolean needDoThing, String platformUrl) {
        // MyApplication.init runs first because it calls ApplicationContext.init, and configure
        // reads ApplicationContext.getContext().
        MyApplication.init(application, platformUrl);
        NetConfigInitializer.configure(application);
        setNeedMinRoom(needMinRoom);
        setNeedDothingg(needDoThing);
    }

    /**
     * 注册回调接口
     *
     * @param callback callback
     */
    public void registerCallBack(LzLiveCallback callback) {
        // Each call replaces the presenter and the login controller with new instances, not only
        // the callback.
        mLzLiveFlowKit = new LiveFlowPresenter();
        mLzLiveLoginKit = new LoginController();
        mLzLiveCallback = callback;
    }

    /**
     * 解除回调接口
     */
    public void unRegisterCallBack() {
        // Only the callback is cleared; the presenter and controller stay in place.
        mLzLiveCallback = null;
    }

    public void setNeedMinRoom(boolean value) {
        mNeedMinRoom = value;
    }

    public void setNeedDothingg(boolean value) {
        mNeedUserDothing = value;
    }

    /**
     * 请求直播列表
     *
     * @param openid    openid 非空, 可用"-1"取代
     * @param exId      第三方id
     * @param freshType 刷新的方式
     * @param callback  callback
     */
    public void requestLiveFlow(String openid, String exId, int freshType, LiveFlowCallback callback) {
        // DEFAULT_OPENID ("-1") is the no-user openid. It logs the account out
        // instead of being suffixed.
        if(LzLiveSession.DEFAULT_OPENID.equals(openid)){
            mSession.setOpenId(LzLiveSession.DEFAULT_OPENID);
            AppAccount.getInstance().doOnLogout();
        }else{
            openid = openid + OPENID_POSTFIX;
            mSession.setOpenId(openid);
            // 处于未登录状态才发自动登录通知外注册
            if(!AppAccount.getInstance().isLogin()){
                LzLiveSession.getInst().setAutoLoginNoRegister(true);
                // The host is asked to log in with isAutoRegister false, while the session's
                // auto-login flag is set to true.
                mLzLiveCallback.onNeedLogin(false);
            }
        }
        Logz.tag(LogTag.TAG).i("requestLiveFlow openId " + mSession.getOpenId() + " exId : " + exId + " freshType : " + freshType + " needDothing : " + mNeedUserDothing);
        // The list is requested straight after the openid step, without waiting for the host's
        // login.
        mLzLiveFlowKit.loadFlow(exId, freshType, mNeedUserDothing, callback);
        LZPostCobubUtils.postJsonEventImmediately("EVENT_ACTIVE_DATA_REQUSET_RESULT", null);
    }

    /**
     * 同步直播状态
     *
     * @param openid
     * @param lives
     * @param callback
     */
    public void requestSyncLiveStatus(String openid, List<Long> lives, LiveDynamicIndoCallback callback) {
        // Unlike requestLiveFlow, a non-default openid is suffixed and stored only when the
        // account is not logged in; when it is logged in, the session keeps its previous openid.
        if(LzLiveSession.DEFAULT_OPENID.equals(openid)){
            mSession.setOpenId(LzLiveSession.DEFAULT_OPENID);
            AppAccount.getInstance().doOnLogout();
        }else{
            // 处于未登录状态才发自动登录通知外注册
            if(!AppAccount.getInstance().isLogin()){
                openid = openid + OPENID_POSTFIX;
                mSession.setOpenId(openid);
                LzLiveSession.getInst().setAutoLoginNoRegister(true);
                mLzLiveCallback.onNeedLogin(false);
            }
        }
        // lives must be non-null, because its size is logged before the sync.
        Logz.tag(LogTag.TAG).i("requestSyncLiveStatus openId " + mSession.getOpenId() + " lives size : " + lives.size());
        mLzLiveFlowKit.syncLiveStatus(lives, callback);
    }

    /**
     * 进入直播间 (进行校验)
     *
     * @param openid    openid
     * @param activity  activity
     * @param liveId    id
     */
    public void enterRoom(String openid, Activity activity, long liveId) {

        // When permissions are missing, enter runs only from the granted callback; on denial the
        // room is not opened and only a log line is written.
        if (LzPermission.hasPermissions(activity, permissionList)) {
            enter(openid, activity, liveId);
        } else {
            LzPermission.with(activity)
                    .runtime()
                    .permission(permissionList)
                    .onGranted(permissions -> {
                        Logz.tag(LogTag.TAG).i("enterRoom permission granted: " + permissions);
                        enter(openid, activity, liveId);
                    })
                    .onDenied(permissions -> {
                        Logz.tag(LogTag.TAG).i("enterRoom permission denied: " + permissions);
                    })
                    .start();
        }

    }

    /**
     * @param openid    openid
     * @param activity  activity
     * @param liveId    id
     */
    private void enter(String openid, Activity activity, long liveId) {
        if(LzLiveSession.DEFAULT_OPENID.equals(openid)){
            mSession.setOpenId(LzLiveSession.DEFAULT_OPENID);
            AppAccount.getInstance().doOnLogout();
        }else{
            openid = openid + OPENID_POSTFIX;
            mSession.setOpenId(openid);
            // 处于未登录状态才通知外注册
            if(!AppAccount.getInstance().isLogin()){
                mLzLiveCallback.onNeedLogin(false);
                // Set only on this not-logged-in path; the room activity below starts either way.
                mSession.setEnterRoomNeedPostEvent(true);
            }
        }
        Logz.tag(LogTag.TAG).i("enterRoom openId " + mSession.getOpenId() + " liveId : " + liveId);
        LiveRoomActivity.start(activity, liveId, "", "", "sdk");
    }

    /**
     * 登录
     *
     * @param info       客户注册信息
     * @param openid openid
     */
    public void login(String openid, LzLiveClientInfo info) {
        if(LzLiveSession.DEFAULT_OPENID.equals(openid)){
            mSession.setOpenId(LzLiveSession.DEFAULT_OPENID);
            AppAccount.getInstance().doOnLogout();
        }else{
            openid = openid + OPENID_POSTFIX;
            mSession.setOpenId(openid);
            // Without info, the openid is used for a phone-style login with blank fields; with
            // info, a registration is sent carrying its nickname, gender, birthday and avatar URL.
            if (info == null) {
                mLzLiveLoginKit.loginWithPhone("", mSession.getOpenId(), "", "", 0, LZ_LIVE_SDK_NETWORK, null);
                Logz.tag(LogTag.TAG).i("login openId " + mSession.getOpenId());
            } else {
                mLzLiveLoginKit.registerInfo("", mSession.getOpenId(), "", info.nickName, "", "", "", info.gender, info.birthday, info.avatarUrl, LZ_LIVE_SDK_NETWORK, null);
                Logz.tag(LogTag.TAG).i("register openId " + mSession.getOpenId() + " clientInfo : " + info.toString());
            }
        }
    }

    /**
     * 登出
     */
    public void logout(String openid){
        // The session returns to DEFAULT_OPENID and the account is logged out, as happens with a
        // "-1" openid in the other calls.
        mSession.setOpenId(LzLiveSession.DEFAULT_OPENID);
        AppAccount.getInstance().doOnLogout();
    }

    public boolean getSupportMinRoom(){
        return mNeedMinRoom;
    }

    /**
     * 弹出单选择框
     * @param context 上下文
     * @param title  标题
     * @param items   选择子项
     * @param default_item 默认选中项
     * @return onNext(-1) 表示未选择任何选项
     */
    public Observable<Integer> showSingleAlertDialog(Context context, String title, String[] items, int default_item){
        // The dialog is created inside the subscribe block, after the listeners that dismiss it,
        // so the AtomicReference lets those listeners reach it once it exists.
        final AtomicReference<AlertDialog> dialog = new AtomicReference<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // Cold Observable: each subscription shows a fresh dialog, emits one value and completes;
        // picking item 2 emits 2, and pressing cancel emits -1.
        return Observable.create(emitter -> {
            builder.setSingleChoiceItems(items, default_item, ((dialog1, position) -> {
                dialog.get().dismiss();
                emitter.onNext(position);
                emitter.onComplete();
            }));
            builder.setNegativeButton(android.R.string.cancel, (dialog12, which) -> {
                dialog.get().dismiss();
                emitter.onNext(-1);
                emitter.onComplete();
            });
            dialog.set(builder.create());
            dialog.get().show();
        });
    }

    public  void switchEnv(Context context){
        // Example: picking the fourth label stores index 3, while the -1 from cancel is filtered
        // out and nothing changes.
        showSingleAlertDialog(context, "网络环境", network_env, ServerUtils.getServer(context))
                .filter(integer -> integer >= 0)
                .subscribe(integer -> {
                    ServerUtils.setServer(context, integer);
                    // The network service is stopped and the user logged out before the process is
                    // killed, so the new server index is read on the next start.
                    context.stopService(new Intent(context, NetService.class));
                    logout(mSession.getOpenId());
                    android.os.Process.killProcess(android.os.Process.myPid());
                });
    }

    public void  openJs(){
        // Must run before init to affect network setup, because NetConfigInitializer.configure
        // picks its server environment only when ApplicationUtils.IS_DEBUG is true.
        AppConfig.CHECK_JS_URL = false;
        ApplicationUtils.IS_DEBUG = true;
    }
}
