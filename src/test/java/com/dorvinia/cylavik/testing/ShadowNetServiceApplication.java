package com.dorvinia.cylavik.testing;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;

import com.dorvinia.cylavik.itnet2.remote.ITNetSvcProxy;
import com.dorvinia.cylavik.itnet2.service.ITNetSvcNative;
import com.dorvinia.cylavik.itnet2.service.stn.NetCore;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.zentezo.live.sdk.LzLiveSession;
import com.zentezo.liveprop.avatarwidget.AvatarWidgetManager;
import com.zentezo.liveprop.manager.ZipPackageEngine;
import com.zentezo.livebase.models.LiteOrmInstance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.UninitializedPropertyAccessException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test host: on a device the app's process has the platform's net service (ITNetSvcNative, in the
 * manifest) to bind; Robolectric starts no bound service by itself. As each test's app starts
 * (Application.onCreate, before the app's SDKs bind it), binding that service reaches a created
 * ITNetSvcNative. The SDKs' singletons (ITNetSvcProxy, NetCore, sessions, stores) outlive a test's
 * app in the test JVM, so the last app's link is closed (its proxy worker stopped by NewProcess), and its binding,
 * session, object store, live requests in progress, room's avatar widget polling and animation
 * package check dropped first, as a new process would begin.
 */
@Implements(Application.class)
public class ShadowNetServiceApplication extends ShadowApplication {
    private static final Map<Integer, Object> TASKS = new ConcurrentHashMap<>();

    @RealObject
    private Application application;

    @Implementation
    protected void onCreate() {
        LzSession.release();
        ReflectionHelpers.setStaticField(LiteOrmInstance.class, "liteOrm", null);
        LzLiveSession.getInst().setIsLoginKitLoading(false);
        LzLiveSession.getInst().setIsFlowKitLoading(false);
        AvatarWidgetManager.getInstance().leaveRoom();
        ReflectionHelpers.setStaticField(ZipPackageEngine.class, "mInstance", null);
        try {
            NetCore.INSTANCE.disableNet();
        } catch (UninitializedPropertyAccessException e) {
            // no net service has run in this JVM yet
        }
        Intent intent = new Intent().setClassName(application.getPackageName(), ITNetSvcNative.class.getName());
        ServiceController<ITNetSvcNative> service = Robolectric.buildService(ITNetSvcNative.class, intent);
        setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(application, ITNetSvcNative.class), service.get().onBind(intent));
        // binding again, from any thread, goes through this app while it is the running one: a bind
        // that the last app's threads make once the next test's app is being set up is refused
        // (answered there, it would connect with no component)
        ReflectionHelpers.setField(ITNetSvcProxy.INSTANCE, "context", new ContextWrapper(application) {
            @Override
            public boolean bindService(Intent service, ServiceConnection connection, int flags) {
                Object thread = RuntimeEnvironment.getActivityThread();
                return thread != null && ReflectionHelpers.getField(thread, "mInitialApplication") == application
                        && super.bindService(service, connection, flags);
            }
        });
        AtomicReference<?> bound = ReflectionHelpers.getField(ITNetSvcProxy.INSTANCE, "service");
        bound.set(null);
        // a binding that the last app's threads made can still hand the proxy the last service's
        // binder for a while: what is sent through it ends through this one, so they keep one task list
        ReflectionHelpers.setField(service.get(), "tasks", TASKS);
        service.create();
    }
}
