/*
 * Receives the unfinished package list emitted by PackageSaveOnSubscribe on the main thread and
 * passes any non-empty list to LiveZipPackageDownloadManager to download. Errors are only logged.
 */
package com.zentezo.liveprop.presenters;

import com.zentezo.liveprop.manager.LiveZipPackageDownloadManager;
import com.zentezo.liveprop.models.beans.LiveZipPackage;
import com.dorvinia.cylavik.lzlogan.Logz;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/** 礼物动效资源包，资源下载 **/
final class PackageDownloadObserver implements Observer{
    private LiveZipPackagePresenter presenter;

    PackageDownloadObserver (LiveZipPackagePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        
    }

    @Override
    public void onNext(Object value) {
        // The raw Observer type makes this an unchecked cast; the only value pushed into it in
        // these files is PackageSaveOnSubscribe's List<LiveZipPackage>.
        List<LiveZipPackage> list = (List<LiveZipPackage>) value;
        Logz.e("onNext==");
        // A null or empty list starts no download.
        if (list != null && list.size() > 0) {
            LiveZipPackageDownloadManager.getInstance().downloadList(list);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logz.e(e);
    }

    @Override
    public void onComplete() {

    }
}
