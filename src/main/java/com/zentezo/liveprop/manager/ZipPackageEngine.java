/*
 * Limits how often the presenter is asked for a live room's zip packages: a repeat call within
 * five minutes is skipped unless it is marked as the first.
 */
package com.zentezo.liveprop.manager;

import com.zentezo.liveprop.component.ILiveZipPackage;
import com.zentezo.liveprop.presenters.LiveZipPackagePresenter;

public class ZipPackageEngine {
    private static ZipPackageEngine mInstance;


    private ILiveZipPackage.IPresenter mPresenter = new LiveZipPackagePresenter();

    /**
     * 5 * 3600 * 1000 / 60 = 300000 ms, which is five minutes.
     */
    private static final int TIME_MAX = 5 * 3600 * 1000 / 60;

    /**
     * Stays 0 until the first request, so the first call always passes the interval check.
     */
    private long mLastTime = 0;

    public static synchronized ZipPackageEngine getInstance() {
        if (mInstance == null) {
            mInstance = new ZipPackageEngine();
        }

        return mInstance;
    }

    /**
     * isFirst bypasses the interval; otherwise a request at time T blocks further requests until T
     * + 300000 ms. The last time is shared by all live ids, so a request for one room also delays
     * requests for another.
     */
    public void start(long liveId, boolean isFirst) {
        if (mPresenter != null) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - mLastTime >= TIME_MAX || isFirst) {
                mLastTime = currentTimeMillis;
                mPresenter.requestLiveZipPackage(liveId);
            }


        }

    }


}
