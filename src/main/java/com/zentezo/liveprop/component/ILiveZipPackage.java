/*
 * Declares how gift zip packages are requested: the model returns the raw response as an
 * Observable, and the presenter either handles the result itself or passes the parsed
 * LiveZipPackage list to a listener.
 */
package com.zentezo.liveprop.component;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.zentezo.liveprop.models.beans.LiveZipPackage;
import com.cylavik.liveresource.LiZhiLivereSource;

import io.reactivex.Observable;

import java.util.List;

public interface ILiveZipPackage {

    interface OnLiveZipPackageListener {
        /**
         * 礼物包请求返回
         *
         * @param liveZipPackages
         */
        void onLiveZipPackage(List<LiveZipPackage> liveZipPackages);
    }

    /**
     * The request is keyed by both a performanceId and the live id.
     */
    interface IModel extends IBaseModel {
        /**
         * 礼物包请求
         *
         * @param performanceId
         * @param liveId
         * @return
         */
        Observable<LiZhiLivereSource.ResponseLiveZipPackages> requestLiveZipPackage(String performanceId, long liveId);
    }


    /**
     * The listener overload is the one LiveZipPackageDownloadManager uses; it searches the
     * delivered list for the package id it needs.
     */
    interface IPresenter extends IBasePresenter {
        void requestLiveZipPackage(long liveId);

        /**
         * 自己去取数据
         * @param liveId
         * @param onLiveZipPackageListener
         */
        void requestLiveZipPackage(long liveId, OnLiveZipPackageListener onLiveZipPackageListener);
    }
}
