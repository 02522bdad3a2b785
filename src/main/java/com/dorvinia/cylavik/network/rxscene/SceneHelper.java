/*
 * Turns one scene dispatch into an RxJava Observable that emits a single SceneResult on success,
 * or fails with a SceneException when the scene fails, the device is offline or the timer runs
 * out. asObservable builds the stream through send, moves the dispatch to the io scheduler,
 * delivers on the chosen scheduler and, if bindActivityLife or bindFragmentLife was called first,
 * ends the stream at the bound lifecycle event. The bind calls must therefore come before
 * asObservable to take effect.
 */
package com.dorvinia.cylavik.network.rxscene;

import com.google.protobuf.GeneratedMessageLite;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.cylavik.itnet2.remote.AbstractTaskWrapper;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.rxscene.model.SceneResult;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.cylavik.sdk.platformtools.model.ILifecycleListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class SceneHelper<T extends GeneratedMessageLite> {
    static final Logger sLogger = LoggerFactory.getLogger(SceneHelper.class);
    private ITNetSceneBase<T> mSceneBase;

    private LifecycleProvider<ActivityEvent> activityEventLifecycleProvider;
    private ActivityEvent activityEvent;

    private LifecycleProvider<FragmentEvent> fragmentEventLifecycleProvider;
    private FragmentEvent fragmentEvent;

    /**
     * Runs upstream on the io scheduler and delivers on the Android main thread; handed out by
     * applySchedulers.
     */
    private final ObservableTransformer transformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(@NonNull Observable upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    public SceneHelper(@NonNull ITNetSceneBase<T> scene) {
        mSceneBase = scene;
    }

    /**
     * The connectivity check runs when send is called, not on subscription, so an offline device
     * gets an Observable that fails at once with errType 3, errCode 4.
     */
    Observable<SceneResult<T>> send(ITNetSceneBase<T> scene) {
        if (!ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
            sLogger.error("doScene failed, the network is unavailable.");
            Throwable exception = new BaseSceneWrapper.SceneException(3, 4,
                    "doScene failed, network is unavailable", scene);
            return Observable.error(exception);
        }
        // Disposal, including the one timeout performs when it switches to its fallback, calls
        // scene.cancel; afterEnd runs however the stream ends. The timer is the safe timeout of
        // the scene plus one second, so 15000 ms becomes 16000 ms.
        Observable sceneResultObservable = Observable.create((ObservableOnSubscribe<SceneResult<T>>)
                emitter -> scene.dispatch(null, (errType, errCode, errMsg, sceneBase) -> {
                    // Guards against a second callback or one arriving after disposal: only the
                    // first result reaches the emitter, and hasDone stays set on the scene
                    // afterwards.
                    if (emitter.isDisposed() || scene.hasDone) {
                        return;
                    }
                    scene.hasDone = true;
                    SceneResult<T> result = new SceneResult<>(errType, errCode, errMsg, scene);
                    if (result.isSucceed()) {
                        sLogger.info("SceneSucceed={}", scene);
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        sLogger.info("SceneError={}", scene);
                        emitter.onError(new BaseSceneWrapper.SceneException(errType, errCode, errMsg, scene));
                    }
                }))
                .doOnDispose(scene::cancel)
                .doFinally(scene::afterEnd)
                .timeout(AbstractTaskWrapper.getSafeTimeout(scene.getTimeout()) + 1000L, TimeUnit.MILLISECONDS,
                        observer -> {
                            // On timeout the fallback fails the stream with errType 3, errCode -1.
                            observer.onError(new BaseSceneWrapper.SceneException(3, -1, "doScene failed TimeOut", scene));
                        });
        return sceneResultObservable;
    }

    /**
     * Stores the provider and the event that ends the stream; they take effect only in
     * bindLifecycle, when asObservable is next called.
     */
    public SceneHelper<T> bindActivityLife(@NonNull ILifecycleListener<ActivityEvent> activityEventLifecycleProvider, ActivityEvent activityEvent) {
        this.activityEventLifecycleProvider = activityEventLifecycleProvider;
        this.activityEvent = activityEvent;
        return this;
    }

    public SceneHelper<T> bindFragmentLife(@NonNull ILifecycleListener<FragmentEvent> fragmentEventLifecycleProvider, FragmentEvent fragmentEvent) {
        this.fragmentEventLifecycleProvider = fragmentEventLifecycleProvider;
        this.fragmentEvent = fragmentEvent;
        return this;
    }

    public SceneHelper<T> showDialog(boolean showDialog) {
        return this;
    }

    private ObservableTransformer<SceneResult<T>, SceneResult<T>> applySchedulers() {
        return transformer;
    }

    public Observable<SceneResult<T>> asObservable() {
        return asObservable(AndroidSchedulers.mainThread());
    }

    public Observable<SceneResult<T>> asObservable(Scheduler scheduler) {
        // send is called here, so the connectivity check happens at this call; subscribeOn puts
        // the dispatch on an io thread.
        Observable<SceneResult<T>> observable = send(mSceneBase)
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler);
        return bindLifecycle(observable);
    }

    private Observable<SceneResult<T>> bindLifecycle(Observable<SceneResult<T>> observable) {
        // An activity binding wins when both are set. The used provider is cleared, so a later
        // asObservable on the same helper is not bound to that activity event and falls to the
        // fragment branch if one is set.
        if (activityEvent != null && activityEventLifecycleProvider != null) {
            observable = observable.compose(activityEventLifecycleProvider.bindUntilEvent(activityEvent));
            activityEventLifecycleProvider = null;
        } else if (fragmentEvent != null && fragmentEventLifecycleProvider != null) {
            observable = observable.compose(fragmentEventLifecycleProvider.bindUntilEvent(fragmentEvent));
            fragmentEventLifecycleProvider = null;
        }
        return observable;
    }

}
