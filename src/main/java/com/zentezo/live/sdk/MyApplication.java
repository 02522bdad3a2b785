/*
 * Application setup for the live SDK. The static init wires the image loader, layout engine, base
 * application and push component into a host-supplied Application, while an instance that runs as
 * the app's own Application also installs MultiDex and tracks activities. A static block sets a
 * refresh footer factory for every SmartRefreshLayout, and activity starts are counted so an
 * active-user event is posted each time the app goes from no started activity to one.
 */
package com.zentezo.live.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.multidex.MultiDex;

import com.facebook.yoga.YogaApplication;
import com.zentezo.live.sdk.widget.LiveRefreshFooter;
import com.zentezo.livebase.BaseApplication;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.utils.ITRDSUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dorvinia.cylavik.library.LZImageLoader;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MyApplication extends Application {

    public MyApplication() {
    }

    static {
        // Runs when the class loads, which LzLiveClient.init causes by calling MyApplication.init,
        // so the footer is set even when this class is not the app's Application.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createRefreshFooter(context, layout));
    }

    private static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new LiveRefreshFooter(context);
    }

    private AtomicInteger startedActivityCount = new AtomicInteger(0);

    private List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void init(Application application, String platformUrl) {
        ApplicationContext.init(application);
        // The image loader that every picture of the live SDK goes through (LiveImageLoader).
        LZImageLoader.getInstance().init(application);
        YogaApplication.init(application);
        BaseApplication.init(application, platformUrl);
        ITRDSUtils.initPushRDS();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Lifecycle tracking starts only here, so it is active only when this class is the running
        // Application, not through init.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files are available before onCreate
        // runs.
        MultiDex.install(base);
    }

    private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Every created activity is held weakly; entries are not removed on destroy, and
            // clearActivitys skips the ones already collected.
            activities.add(new WeakReference<>(activity));
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Example: the first start moves 0 to 1 and posts the event with ANDROID_ID, a second
            // activity moves 1 to 2 and posts nothing, and after both stop the count is back at 0,
            // so the next start posts again.
            if(startedActivityCount.getAndIncrement() == 0){
                LZPostCobubUtils.postFieldEvent("EVENT_ACTIVE_USERS", "androidId", Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID));
            }


        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount.decrementAndGet();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Finishes each tracked activity that is still alive; references whose activity was garbage
     * collected are skipped.
     */
    public void clearActivitys() {
        for (WeakReference<Activity> reference : activities) {
            if (reference != null && reference.get() != null) {
                reference.get().finish();
            }
        }
    }

}
