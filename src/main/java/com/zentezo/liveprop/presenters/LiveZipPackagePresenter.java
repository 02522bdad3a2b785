/*
 * Fetches the list of gift animation zip packages for a live room and either saves and downloads
 * them, or hands them to a caller. The first overload sends the stored performanceId to the model
 * and, on rcode 0, stores any new performanceId. It then starts a second io-thread chain:
 * PackageSaveOnSubscribe writes the changes and emits the unfinished packages, and
 * PackageDownloadObserver downloads them. The listener overload turns the response into
 * LiveZipPackage beans and hands them over without saving, downloading or changing performanceId.
 * Network work runs on the io scheduler and every callback here runs on the main thread.
 */
package com.zentezo.liveprop.presenters;

import android.support.annotation.NonNull;

import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.zentezo.liveprop.component.ILiveZipPackage;
import com.zentezo.liveprop.models.beans.LiveZipPackage;
import com.zentezo.liveprop.models.model.LiveZipPackageModel;
import com.zentezo.liveprop.utils.SharedPreferencesUtil;
import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.lzlogan.Logz;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物动效资源包，数据请求层
 */
public final class LiveZipPackagePresenter extends BasePresenter implements ILiveZipPackage.IPresenter{
    private ILiveZipPackage.IModel  model;

    /**
     * Read from SharedPreferences at construction and sent with each request; only the first
     * overload replaces it, both in memory and in preferences, when a successful response carries
     * one.
     */
    private String performanceId;

    public LiveZipPackagePresenter() {
        super();
        this.model = new LiveZipPackageModel();
        this.performanceId = SharedPreferencesUtil.getLiveZipPackagePerformanceid();
    }

    @Override
    public void requestLiveZipPackage(long liveId) {
        model.requestLiveZipPackage(performanceId, liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<LiZhiLivereSource.ResponseLiveZipPackages>(this) {

                    @Override
                    public void onSuccess(LiZhiLivereSource.ResponseLiveZipPackages responseLiveZipPackages) {
                        if (responseLiveZipPackages != null) {
                            if (responseLiveZipPackages.hasRcode() && responseLiveZipPackages.getRcode() == 0) {
                                // The id is saved before the save step starts, so the next request
                                // sends it, even from a new presenter that reloads it from
                                // preferences.
                                if (responseLiveZipPackages.hasPerformanceId()) {
                                    performanceId = responseLiveZipPackages.getPerformanceId();
                                    SharedPreferencesUtil.setLiveZipPackagePerformanceid(performanceId);
                                }
                                // The database write and read-back run off the main thread in
                                // their own chain; PackageDownloadObserver then gets the
                                // unfinished list on the main thread.
                                Observable.create(new PackageSaveOnSubscribe(LiveZipPackagePresenter.this, responseLiveZipPackages))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new PackageDownloadObserver(LiveZipPackagePresenter.this));
                            } else if (responseLiveZipPackages.getRcode() == 1){
                                Logz.d("no update data");
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A failed request still runs the save step, with null packages: it skips
                        // the write and only emits what the database lists as unfinished, so
                        // pending downloads still resume.
                        Observable.create(new PackageSaveOnSubscribe(LiveZipPackagePresenter.this, null))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new PackageDownloadObserver(LiveZipPackagePresenter.this));
                    }
                });
    }

    @Override
    public void requestLiveZipPackage(long liveId, final ILiveZipPackage.OnLiveZipPackageListener listener) {
        model.requestLiveZipPackage(performanceId, liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<LiZhiLivereSource.ResponseLiveZipPackages>(this) {

                    @Override
                    public void onSuccess(LiZhiLivereSource.ResponseLiveZipPackages responseLiveZipPackages) {
                        if (responseLiveZipPackages != null) {
                            if (responseLiveZipPackages.hasRcode() && responseLiveZipPackages.getRcode() == 0) {
                                if (responseLiveZipPackages != null) {
                                    // When rcode is 0 but incs is empty, the listener is not
                                    // called at all.
                                    if (responseLiveZipPackages.getIncsCount() > 0) {
                                        List<LiveZipPackage> list = new ArrayList<>();
                                        for (int i = 0; i < responseLiveZipPackages.getIncsCount(); i++) {
                                            // The beans are built in incs order, so the listener
                                            // sees them in the same order as the response.
                                            list.add(LiveZipPackage.from(responseLiveZipPackages.getIncsList().get(i)));
                                        }
                                        if (listener != null) {
                                            listener.onLiveZipPackage(list);
                                        }
                                    }
                                }
                            } else {
                                // Any non-zero rcode, 1 or otherwise, reports null to the
                                // listener.
                                Logz.d("no update data");
                                if (listener != null) {
                                    listener.onLiveZipPackage(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            // Errors also report null, so a null list stands for both no update
                            // and failure.
                            listener.onLiveZipPackage(null);
                        }
                    }
                });
    }
}
