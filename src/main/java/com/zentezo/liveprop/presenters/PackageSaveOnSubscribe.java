/*
 * Runs on an io thread when subscribed. It applies a package response to LiveZipPackageDao: the
 * new incs entries are added and the decs entries are deleted. It then emits every package the DAO
 * still lists as unfinished and completes.
 */
package com.zentezo.liveprop.presenters;

import com.zentezo.liveprop.models.beans.LiveZipPackage;
import com.zentezo.liveprop.models.database.LiveZipPackageDao;
import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.lzlogan.Logz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/** 礼物动效资源包，数据存储 **/
final class PackageSaveOnSubscribe implements ObservableOnSubscribe<List<LiveZipPackage>>{

    private LiveZipPackagePresenter presenter;

    private LiZhiLivereSource.ResponseLiveZipPackages packages;

    PackageSaveOnSubscribe(LiveZipPackagePresenter presenter, LiZhiLivereSource.ResponseLiveZipPackages packages) {
        this.presenter = presenter;
        this.packages = packages;
    }

    @Override
    public void subscribe(ObservableEmitter<List<LiveZipPackage>> e) throws Exception {
        try {
            // packages is null on the presenter's error path; the write is skipped and only the
            // unfinished read-back below runs.
            if (packages != null) {
                // When incs is empty, the decs list is not applied here either, since both go
                // through the same DAO call.
                if (packages.getIncsCount() > 0) {
                    List<LiveZipPackage> list = new ArrayList<>();
                    for (int i = 0; i < packages.getIncsCount(); i++) {
                        list.add(LiveZipPackage.from(packages.getIncsList().get(i)));
                    }
                    LiveZipPackageDao.getInstance().addAndDeleteLiveZipPackage(list, packages.getDecsList());
                }
            }
            e.onNext(LiveZipPackageDao.getInstance().getAllLiveZipPackageListWithUNFinish());// 把未完成的动效首先下载
            e.onComplete();
        } catch (Exception exception) {
            Logz.e(exception);
            // A failure in either the write or the read goes to the observer's onError, so no
            // download starts.
            e.onError(exception);
        }
    }
}
