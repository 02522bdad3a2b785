/*
 * Holds the live module's single process-wide core, created by init, which wires the network
 * proxy, the image loader and the network-state listeners together. init builds the instance,
 * which fetches user info and sets the app config, and then starts the proxy. The proxy's state,
 * auth and push callbacks come back into the static handlers here. Network states from the proxy
 * and from a dispatcher's network event are mapped and fanned out on the main thread to the
 * listeners in firePool, which is touched only under FIRE_POOL_LOCK. Most static accessors
 * dereference the instance, so init has to run before them; getNetSceneQueue and getDispatcher
 * return null instead.
 */
package com.zentezo.livebase;

import android.content.Context;
import android.os.Looper;

import com.zentezo.livebase.common.presenter.LiveBaseInfoPresenter;
import com.zentezo.livebase.network.cdn.CdnProfileUtils;
import com.zentezo.livebase.task.FileModel;
import com.zentezo.livebase.webview.InitX5Task;
import com.dorvinia.cylavik.itnet.network.Dispatcher;
import com.dorvinia.cylavik.itnet.services.coreservices.INetworkEvent;
import com.dorvinia.cylavik.itnet.services.coreservices.IOnNetworkChange;
import com.dorvinia.cylavik.itnet.services.coreservices.LZAccInfo;
import com.dorvinia.cylavik.itnet2.remote.ITNetSvcProxy;
import com.dorvinia.cylavik.itnet2.remote.PushMessage;
import com.dorvinia.cylavik.itnet2.remote.TaskException;
import com.dorvinia.cylavik.itnet2.utils.NetUtil;
import com.dorvinia.cylavik.library.ImageLoaderConfig;
import com.dorvinia.cylavik.library.LZImageLoader;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.network.LZNetCore;
import com.dorvinia.cylavik.network.basecore.ITNetSceneQueue;
import com.dorvinia.cylavik.network.basecore.NetQueueTrigger;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.FileUtils;
import com.dorvinia.cylavik.sdk.platformtools.LZHandlerThread;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.config.AppConfig;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.SessionDBHelper;
import com.dorvinia.cylavik.sdk.platformtools.http.PlatformHttpUtils;

import io.reactivex.Observable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 直播的核心
 */

public class CylaVikCore {

    /**
     * Guards firePool and is shared with NetChangeListener, which holds it while delivering
     * states, as well as with the add and remove methods.
     */
    static final Object FIRE_POOL_LOCK =  new Object();// 监听者的锁

    public static long LOGCAT_TIME_START;
    public static boolean openLocalABTest = false;

    private static String backupPath = null;
    private static String filePath = null;
    private static String cachePath = null;

    /**
     * The single instance set by init; the static accessors below read it through getInstance.
     */
    private static CylaVikCore mCore = null;

    private Dispatcher mDispatcher = null;

    /**
     * Listener handed to a dispatcher's network event in setDispatcher; it forwards states to
     * firePool.
     */
    private IOnNetworkChange network;
    /**
     * Registered network-state listeners; as a HashSet, adding the same listener twice keeps only
     * one entry.
     */
    HashSet<IOnNetworkChange> firePool;
    private ITNetSceneQueue mNetSceneQueue;
    private SessionDBHelper storage;

    private LZHandlerThread handlerThread = new LZHandlerThread();

    private static AppConfig appConfig = null;

    /**
     * Matches URLs with "cdn" somewhere before an audio.example part; the unescaped dots match any
     * character, the lazy groups let the match start anywhere, and .+$ needs at least one
     * character after it.
     */
    private static String pattern = ".*?cdn.*?.audio.example.+$";
    private static Pattern p = Pattern.compile(pattern);

    /**
     * A null or empty value leaves matching CDN URLs unchanged in useValidCdnHost.
     */
    private static String pCdn = CdnProfileUtils.readPCdn();//类加载时读取一次

    private static ImageLoaderConfig.ValidCdnHostListener validCdnHostListener = new ImageLoaderConfig
            .ValidCdnHostListener() {
        @Override
        public String useValidCdnHost(String oriUrl, String imageSizeStr) {
            // For example, a URL on a cdn audio.example host is rewritten to pCdn's host when pCdn
            // is set. Any other URL, or any exception from matching or replacing, returns oriUrl
            // unchanged, so image loading falls back to the given URL.
            try {
                Matcher m = p.matcher(oriUrl);
                if (m.find()) {//属于cdn域名 有配置的私有cdn时替换域名
                    return TextUtils.isNullOrEmpty(pCdn) ? oriUrl : CdnProfileUtils.replaceHost
                            (oriUrl, pCdn);
                }
                else {
                    return oriUrl;
                }
            }
            catch (Exception e) {
                return oriUrl;
            }
        }

        @Override
        public void recheckCdns() {

        }
    };

    /**
     * Caps images at 960 by 960 and plugs in the CDN host rewriter before installing the config on
     * the shared loader; appConfig must be non-null because its fields are read directly.
     */
    public static void dispatchAppConfigToImageLoader(AppConfig appConfig) {
        ImageLoaderConfig imageLoaderConfig = new ImageLoaderConfig.Builder()
                .imageSizeSection(appConfig.imageSizeSection)
                .maxImageHeight(960)
                .maxImageWidth(960)
                .requestWebp(appConfig.isRequestWebp())
                .webp2GMinWidth(appConfig.webp2GMinWidth)
                .webp3GMinWidth(appConfig.webp3GMinWidth)
                .webp4GMinWidth(appConfig.webp4GMinWidth)
                .webpWifiMinWidth(appConfig.webpWifiMinWidth)
                .validCdnHostListener(validCdnHostListener)
                .build();
        LZImageLoader.getInstance().setAppConfig(imageLoaderConfig);
    }

    /**
     * Order matters: appConfig is assigned before requestUserNewInfo reads its configId and
     * timeStamp, and firePool exists before the NetChangeListener that delivers to it.
     */
    private CylaVikCore(NetQueueTrigger netQueueTrigger) {
        initPath();
        mNetSceneQueue = LZNetCore.getNetSceneQueue();
        appConfig = AppConfig.getInstance();
        //直播初始化时 拉取一次用户信息参数
        LiveBaseInfoPresenter liveBaseInfoPresenter = new LiveBaseInfoPresenter();
        liveBaseInfoPresenter.requestUserNewInfo(appConfig.configId, appConfig.timeStamp);
        this.firePool = new HashSet();
        network = new NetChangeListener(this);
        setAppConfig(appConfig);
        new InitX5Task().run();
    }

    /**
     * Replaces any earlier instance, then starts the network proxy with the application context;
     * call this before any accessor that dereferences getInstance.
     */
    public static void init(NetQueueTrigger queueTrigger) {
        mCore = new CylaVikCore(queueTrigger);
        initNetProxy(ApplicationContext.getContext());

    }

    /**
     * Loads the locally stored app config, posts a main-thread step that copies the stored session
     * into the proxy, and then configures and starts the proxy. The callbacks registered here
     * route proxy events into onNotifyNetState, onNotifyAuth and onNotifyPush.
     */
    public static void initNetProxy(Context context){
        // 初始化数据代理
        Logz.i("initNetProxy on thread=%s", Thread.currentThread().getName());
        AppConfig.getInstance().effectFromLocal();
        NetUtil.runOn(Looper.getMainLooper(), new Runnable(){
            @Override
            public void run()
            {
                SessionDBHelper session = LzSession.getSession();
                // Only a stored session sets the auth status 2, the uid and the biz id here; with
                // no session nothing is copied.
                if (session != null && session.hasSession())
                {
                    ITNetSvcProxy.INSTANCE.setAuthStatus(2);
                    ITNetSvcProxy.INSTANCE.setUserId(String.valueOf(session.getSessionUid()));
                    ITNetSvcProxy.INSTANCE.setBizId((String)session.getValue(70));
                    Logz.setLogHUid(session.getSessionUid());
                }
            }
        });
        ITNetSvcProxy.INSTANCE.init(ApplicationContext.getContext(), null);
        ITNetSvcProxy.INSTANCE.enableNetTypes(AppConfig.enableNetTypes());
        ITNetSvcProxy itNetSvcProxy = ITNetSvcProxy.INSTANCE;
        itNetSvcProxy.setAppConfig(AppConfig.getInstance().getAppConfigStr());
        ITNetSvcProxy.INSTANCE.setNetStateListener((i,s)-> onNotifyNetState(i,s));
        ITNetSvcProxy.INSTANCE.setAuthHandler((a)-> onNotifyAuth(a));
        ITNetSvcProxy.INSTANCE.setPushHandler(-1, (p) -> onNotifyPush(context,p));
        ITNetSvcProxy.INSTANCE.start();
    }

    private static void onNotifyPush(Context context,PushMessage pushMessage)
    {
    }

    /**
     * Maps the proxy's state and starts a background IP lookup when the mapped state is 5. It then
     * delivers the mapped state to every listener on the main thread.
     */
    private static void onNotifyNetState(int state, String err)
    {
        int netState = mapState(state,err);
        switch (netState)
        {
            case 5:
                new Thread(){

                    @Override
                    public void run()
                    {
                        boolean isSelfIp = true;
                        PlatformHttpUtils.getNetIp(isSelfIp, AppConfig.getInstance().myIpUrl);
                    }
                }.start();
                break;
        }

        NetUtil.runOn(Looper.getMainLooper(), new Runnable()
        {
            @Override
            public void run()
            {
                HashSet<IOnNetworkChange> listeners;
                synchronized (FIRE_POOL_LOCK)
                {
                    // Copies the listeners under the lock and calls them outside it, so a listener
                    // may add or remove listeners during delivery without a
                    // ConcurrentModificationException and without holding the lock.
                    listeners = new HashSet<>(mCore.firePool);
                }
                Iterator<IOnNetworkChange> it = listeners.iterator();
                while (it.hasNext())
                {
                    IOnNetworkChange change = it.next();
                    // A listener that throws is skipped, so the rest still receive the state.
                    try
                    {
                        Logz.i("IOnNetworkChange newState=%d, change=%s", state, change);
                        change.fireState(netState);

                    }
                    catch (Exception e)
                    {
                    }
                }

            }
        });
    }
    /**
     * When expire is true the user is logged out; otherwise the auth status is recomputed from the
     * session by doAuth. On an error, a timeout or TaskException sets the status to 0, while any
     * other error logs out.
     */
    private static void onNotifyAuth(boolean expire)
    {
        if (expire) {
            logout();
        }
        else {
            doAuth().subscribe((a) -> {
                Logz.i("auth status=%s", a);
                ITNetSvcProxy.INSTANCE.setAuthStatus(a);
            }, (t) -> {
                Logz.e("auth error!",t);
                if (isTaskFailed(t)) {
                    ITNetSvcProxy.INSTANCE.setAuthStatus(0);
                }
                else {
                    logout();
                }
            });
        }
    }

    static Observable<Integer> doAuth()
    {
        Logz.w("doAuth start!");
        SessionDBHelper session = LzSession.getSession();
        // The value is 2 when a stored session exists and 3 otherwise; Observable.just emits it
        // once, synchronously on subscribe.
        int authValue = (session != null && session.hasSession()) ? 2 : 3;
        return Observable.just(authValue);
    }

    private static boolean isTaskFailed(Throwable t)
    {
        return t instanceof TimeoutException || t instanceof TaskException;
    }

    // 将代理上报的网络状态转换为监听者使用的状态
    private static int mapState(int status,String err)
    {
        // Traces: status 1 gives 6, status 2 gives 5, which triggers the IP lookup, statuses 3 and
        // 4 keep 0, and any other value, such as 0 or 7, gives 4.
        int targetState = 0;
        switch (status)
        {
            case 1:
                targetState = 6;
                break;
            case 2:
                targetState = 5;
                break;
            case 3:
            case 4:
                break;
            default:
                targetState = 4;
                break;
        }
        return targetState;
    }

    /**
     * Returns null until init runs.
     */
    private static CylaVikCore getInstance() {
        return mCore;
    }

    public static String initPath() {
        return filePath;
    }

    /**
     * Asks FileUtils to create the subdirectory under filePath and then returns its path with a
     * trailing slash; the next three getters follow the same pattern.
     */
    public static String getLiveLocalSavePath() {
        FileUtils.createDir(filePath + "liveLocalSave/");
        return filePath + "liveLocalSave/";
    }

    public static String getGuideSoundPath() {
        FileUtils.createDir(filePath + "guideSound/");
        return filePath + "guideSound/";
    }

    public static String getUploadIdentityPath() {
        FileUtils.createDir(filePath + "uploadIdentity/");
        return filePath + "uploadIdentity/";
    }

    public static String getEditLiveInfoPath() {
        FileUtils.createDir(filePath + "editLiveInfo/");
        return filePath + "editLiveInfo/";
    }

    /**
     * Returns null before init instead of throwing.
     */
    public static ITNetSceneQueue getNetSceneQueue() {
        if (CylaVikCore.getInstance() == null) {
            return null;
        }
        return CylaVikCore.getInstance().mNetSceneQueue;
    }

    /**
     * Clears the dispatcher account's session and uid when both exist, resets the scene queue and
     * zeroes the log uid. It needs init to have run, because the queue is reached through the
     * instance.
     */
    public static void logout() {
        if (CylaVikCore.getDispatcher() != null) {
            Ln.d("need to clear acc info");
            LZAccInfo acc = CylaVikCore.getDispatcher().getAccInfo();

            if (acc != null) {
                acc.setSession("");
                acc.setUid(0L);
            }
        }
        CylaVikCore.getInstance().mNetSceneQueue.reset();

        Logz.setLogHUid(0L);

    }

    /**
     * Adds the listener under FIRE_POOL_LOCK, so it cannot interleave with a snapshot or with a
     * NetChangeListener delivery; requires init.
     */
    public static void addNetworkEventListener(IOnNetworkChange change) {
        synchronized (FIRE_POOL_LOCK) {
            getInstance().firePool.add(change);
        }
    }

    public static void removeNetworkEventListener(IOnNetworkChange change) {
        synchronized (FIRE_POOL_LOCK) {
            getInstance().firePool.remove(change);
        }
    }

    /**
     * Returns null when there is no instance or no dispatcher.
     */
    public static INetworkEvent getNetworkEvent(){
        if(getDispatcher() != null){
            return getDispatcher().getNetworkEvent();
        }
        return null;
    }

    public static Dispatcher getDispatcher() {
        if (CylaVikCore.getInstance() != null) {
            return CylaVikCore.getInstance().mDispatcher;
        }
        return null;
    }

    /**
     * Stores the dispatcher, where null clears it, registers network with its network event,
     * reloads the local app config, and then syncs the dispatcher's account with the stored
     * session. With no session, the account's session and uid are cleared; with a session whose
     * uid differs, its uid and stored session value are copied in. Requires init.
     */
    public static void setDispatcher(Dispatcher dispatcher) {
        CylaVikCore.getInstance().mDispatcher = dispatcher;

        if (dispatcher != null) {
            // A failed registration is logged and the rest of the setup continues.
            try {
                if (dispatcher.getNetworkEvent() != null) {
                    dispatcher.getNetworkEvent().registInterface(getInstance().network);
                }

            }
            catch (Exception e) {
                Ln.e(e);
            }
        }
        getAppConfig().effectFromLocal();

        SessionDBHelper session = LzSession.getSession();
        if (session != null && session.hasSession()) {
            Logz.setLogHUid(session.getSessionUid());
        }

        if (dispatcher != null) {
            LZAccInfo acc = dispatcher.getAccInfo();
            if (acc != null) {
                if (session == null || !session.hasSession()) {
                    // logout

                    Ln.d("need to clear acc info");

                    acc.setSession("");
                    acc.setUid(0L);
                }
                else {
                    // Skipped when the uids already match, so an unchanged login keeps the
                    // account's current session string.
                    if (acc.getUid() != session.getSessionUid()) {
                        acc.setSession((String) session.getValue(14));
                        acc.setUid(session.getSessionUid());
                    }
                }
            }
            dispatcher.enableNetTypes(AppConfig.enableNetTypes());
            dispatcher.setAppConfig(AppConfig.getInstance().getAppConfigStr());

        }

    }

    /**
     * Resets whichever of the queue and the dispatcher exist; requires init.
     */
    public static void resetNetWork(){

        if(getInstance().mNetSceneQueue != null) {
            getInstance().mNetSceneQueue.reset();
        }
        if(getInstance().mDispatcher != null) {
            getInstance().mDispatcher.reset();
        }
    }

    public static LZAccInfo getAccinfo() {
        if (getInstance().mDispatcher != null) {
            return getInstance().mDispatcher.getAccInfo();
        }
        return null;
    }

    public static String getImagePath() {
        return FileModel.getInstance().getImagePath();
    }

    public static SessionDBHelper getStorage() {
        return CylaVikCore.getInstance().storage;
    }

    public static void clearActivedAccount() {
        getInstance().storage.setValue(16, 0L);

    }

    public static LZHandlerThread getHandleThread() {
        return getInstance().handlerThread;
    }

    /**
     * Falls back to the AppConfig singleton when nothing has been set.
     */
    public static AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = AppConfig.getInstance();
        }
        return appConfig;
    }

    /**
     * Replaces the cached config and also rebuilds the image-loader config, so the image settings
     * follow each new AppConfig.
     */
    public static void setAppConfig(AppConfig appConfig) {
        CylaVikCore.appConfig = appConfig;
        dispatchAppConfigToImageLoader(appConfig);
    }
}
