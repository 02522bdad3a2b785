/*
 * Base activity that publishes each lifecycle step in three ways: as an ActivityEvent on a
 * BehaviorSubject for RxLifecycle binding, as a numeric state on a LifecycleObservable, and to
 * registered ActivityLifecycleCallbacks through a locked snapshot. It registers itself with
 * ActivityTaskManager from onCreate until onDestroy and dismisses dialogs tracked through
 * addDialog when destroyed. It hides the soft keyboard when pausing while finishing and reports
 * resume and pause to UmsAgent. On create, start and resume the events follow super; on pause,
 * stop and destroy they precede it.
 */
package com.zentezo.livebase.msgcenter.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.zentezo.livebase.common.manager.ActivityTaskManager;
import com.zentezo.livebase.common.utils.CommonDialog;
import com.zentezo.livebase.common.views.SafeDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.wbtech.ums.UmsAgent;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.cylavik.sdk.platformtools.model.LifecycleObservable;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 基类activity
 */
public class BaseActivity extends AppCompatActivity implements ILifecycleListener<ActivityEvent> {
    /**
     * Holds the latest ActivityEvent. As a BehaviorSubject it replays that event to each new
     * subscriber, which lets the RxLifecycle transformers learn the current stage.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Dialogs registered through addDialog and dismissed in onDestroy. Duplicates are kept, and
     * removeDialog drops one occurrence.
     */
    private LinkedList<Dialog> mSafeDialogs = new LinkedList<>();
    private LifecycleObservable lifecycleObservable = new LifecycleObservable();

    private FrameLayout mRootView;


    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events without letting callers cast back to the subject and emit
        // their own.
        return lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event paired with the one last seen, so a subscription made after
        // START ends at STOP.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Ln.d("%s onStart", getClass().getSimpleName());
        lifecycleSubject.onNext(ActivityEvent.START);
        // The numeric states this class passes are 1 on create, 2 on start, 4 on pause, 5 on stop
        // and 6 on destroy; resume passes none.
        lifecycleObservable.changeLifecycleState(2);
        dispatchActivityStarted();
    }

    /**
     * False after onResume and true after onPause; it starts as false.
     */
    public boolean isPause = false;

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        isPause = false;
        dispatchActivityResumed();
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        Ln.d("%s onPause", getClass().getSimpleName());
        // On pause, stop and destroy the event is emitted before super, so bound streams end
        // before the super call runs.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        lifecycleObservable.changeLifecycleState(4);
        super.onPause();
        isPause = true;
        dispatchActivityPaused();
        // The keyboard is hidden only when the activity is going away, not on every pause.
        if (isFinishing()) {
            hideSoftKeyboard();
        }
        UmsAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        Ln.d("%s onStop", getClass().getSimpleName());
        lifecycleSubject.onNext(ActivityEvent.STOP);
        lifecycleObservable.changeLifecycleState(5);
        super.onStop();
        dispatchActivityStopped();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        lifecycleObservable.changeLifecycleState(6);
        super.onDestroy();
        dispatchActivityDestroyed();
        // Removed only after super.onDestroy, which mirrors the addActivity call made before
        // super.onCreate.
        ActivityTaskManager.getInstance().removeActivity(this);
        // Each tracked non-null dialog is dismissed; the list itself is not cleared.
        for (Dialog dialog : mSafeDialogs) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    // 关闭键盘
    public void hideSoftKeyboard() {
        // With no focused view there is no window token to use, so nothing happens.
        if (null != getCurrentFocus()) {
            InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the manager already holds this activity while it is
        // created.
        ActivityTaskManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        lifecycleObservable.changeLifecycleState(1);
        dispatchActivityCreated();
        // Requests a 32-bit RGBA window surface.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("RestrictedApi")
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // A null intent is replaced by an empty one before it reaches the framework.
        if (null == intent) {
            intent = new Intent();
        }

        super.startActivityForResult(intent, requestCode, options);
    }

    // ------------------------------------------同步APP的生命周期回调---------------------------------
    private void dispatchActivityCreated() {
        Object[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
        if (null != activityLifecycleCallbacks) {
            // Elements are cast back to ActivityLifecycleCallbacks because the snapshot is an
            // Object array.
            for (Object lifecycleCallback : activityLifecycleCallbacks) {
                ((ActivityLifecycleCallbacks)lifecycleCallback).onActivityCreated();
            }
        }
    }

    private void dispatchActivityStarted() {
        Object[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
        if (null != activityLifecycleCallbacks) {
            for (Object lifecycleCallback : activityLifecycleCallbacks) {
                ((ActivityLifecycleCallbacks)lifecycleCallback).onActivityStarted();
            }
        }
    }

    private void dispatchActivityResumed() {
        Object[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
        if (null != activityLifecycleCallbacks) {
            for (Object lifecycleCallback : activityLifecycleCallbacks) {
                ((ActivityLifecycleCallbacks)lifecycleCallback).onActivityResumed();
            }
        }
    }

    private void dispatchActivityPaused() {
        Object[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
        if (null != activityLifecycleCallbacks) {
            for (Object lifecycleCallback : activityLifecycleCallbacks) {
                ((ActivityLifecycleCallbacks)lifecycleCallback).onActivityPaused();
            }
        }
    }

    private void dispatchActivityStopped() {
        Object[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
        if (null != activityLifecycleCallbacks) {
            for (Object lifecycleCallback : activityLifecycleCallbacks) {
                ((ActivityLifecycleCallbacks)lifecycleCallback).onActivityStopped();
            }
        }
    }

    private void dispatchActivityDestroyed() {
        Object[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
        if (null != activityLifecycleCallbacks) {
            for (Object lifecycleCallback : activityLifecycleCallbacks) {
                ((ActivityLifecycleCallbacks)lifecycleCallback).onActivityDestroyed();
            }
        }
    }

    /**
     * Returns null when the list is null or empty, otherwise a copy made under the list's monitor.
     * Callbacks therefore run outside the lock, and changes to the list during dispatch do not
     * alter the loop.
     */
    private Object[] collectActivityLifecycleCallbacks() {
        Object[] activityLifecycleCallbacks = null;
        if (null != mActivityLifecycleCallbacks) {
            synchronized (this.mActivityLifecycleCallbacks) {
                if (this.mActivityLifecycleCallbacks.size() > 0) {
                    activityLifecycleCallbacks = this.mActivityLifecycleCallbacks.toArray();
                }
            }
        }
        return activityLifecycleCallbacks;
    }

    /**
     * Locked on its own monitor in collectActivityLifecycleCallbacks.
     */
    private ArrayList<ActivityLifecycleCallbacks> mActivityLifecycleCallbacks;

    public void addDialog(Dialog dialog) {
        mSafeDialogs.add(dialog);
    }

    public void removeDialog(Dialog dialog) {
        mSafeDialogs.remove(dialog);
    }

    /**
     * Receives each lifecycle step after the activity has handled it, in the order create, start,
     * resume, pause, stop, destroy.
     */
    public interface ActivityLifecycleCallbacks {
        void onActivityCreated();

        void onActivityStarted();

        void onActivityResumed();

        void onActivityPaused();

        void onActivityStopped();

        void onActivityDestroyed();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public LifecycleTransformer<ActivityEvent> getLifecycleTransformer() {
        return null;
    }

    @Override
    public LifecycleObservable getLifecycleObservable() {
        // The same instance that the lifecycle methods feed with numeric states.
        return lifecycleObservable;
    }

    /**
     * Builds the dialog and wraps it in a SafeDialog without showing it, unlike the instance
     * overload, which calls show before returning.
     */
    public static SafeDialog showPosiNaviDialog(BaseActivity activity, String content, String title, String leftContent, String rightContent,
                                                Runnable naviClick) {
        SafeDialog safeDialog = new SafeDialog(activity, CommonDialog.dialog(activity, content, title, leftContent, null, rightContent, naviClick));
        return safeDialog;
    }

    public SafeDialog showPosiNaviDialog(String content, String title, String leftContent, String rightContent,
                                         Runnable naviClick) {
        SafeDialog safeDialog = new SafeDialog(this, CommonDialog.dialog(this, content, title, leftContent, null, rightContent, naviClick));
        safeDialog.show();
        return safeDialog;
    }
}
