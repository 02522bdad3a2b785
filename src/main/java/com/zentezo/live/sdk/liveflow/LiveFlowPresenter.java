/*
 * Loads a channel's live flow and syncs live status, sharing a session-wide loading flag so that
 * only one request batch runs at a time. loadFlow runs up to two requests, the user's current
 * activities and a page of live cards. Both write into one reused FlowInfo. mPendingCount counts
 * finished requests, and the callback fires once when it reaches 2. syncLiveStatus fetches status
 * for given ids and converts it. All handlers run on the main thread, so the counter and FlowInfo
 * are updated in sequence.
 */
package com.zentezo.live.sdk.liveflow;

import android.support.annotation.NonNull;
import android.util.Log;

import com.zentezo.live.sdk.LzLiveSession;
import com.zentezo.live.sdk.account.AppAccount;
import com.zentezo.live.sdk.homepage.net.HomePageModelImpl;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.cylavik.liveflow.LiZhiLiveFlow;
import com.cylavik.lzlive.protocol.LZLiveBusinessPB;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p> Description: 直播流数据请求 </p>
 */

public final class LiveFlowPresenter extends BasePresenter {

    /**
     * Reused across loads: a later page appends to it and a refresh clears it, so callers receive
     * the same instance each time.
     */
    private FlowInfo flowInfo;
    /**
     * Paging cursor: the id of the last card appended, sent with the next card request. It is
     * reset to 0 on refresh.
     */
    private long mLastLiveId = 0;
    private HomePageModelImpl homePageModel;
    /**
     * Number of finished requests in the current load. It reaches 2 when both requests are done,
     * or one request plus the skipped status request. It is then reset to 0.
     */
    private AtomicInteger mPendingCount;
    /**
     * Stored on every call, even one that returns early, so a load still running reports to the
     * most recent callback.
     */
    private LiveFlowCallback flowCallback;

    /**
     * 1 means the card request failed and 2 the status request; set in the onError handlers and
     * reset when a load starts.
     */
    private int errorType = 0;
    private String errorMessage = "";

    {
        // Created per presenter instance, so each presenter keeps its own flow data and paging
        // cursor.
        mPendingCount = new AtomicInteger(0);
        homePageModel = new HomePageModelImpl();
        flowInfo = new FlowInfo();
    }

    /**
     * A freshType of 1 starts a fresh first page, and any other value continues from mLastLiveId.
     * The status request is optional, while the card request always runs when the call is not
     * dropped.
     */
    public final void loadFlow(String exId, final int freshType, boolean isFetchStatus, final LiveFlowCallback callback) {
        flowCallback = callback;
        // A call made while any flow request is running is dropped, and no callback is made for
        // it.
        if (LzLiveSession.getInst().isFlowKitLoading()) {
            return;
        }
        if (freshType == 1) {
            flowInfo.liveCards.clear();
            flowInfo.userDoingThings.clear();
            flowInfo.mIsLastPage = false;
            flowInfo.exId = exId;
            mLastLiveId = 0;
        }
        // Cleared for each load, so an error from an earlier load is never reported again.
        errorType = 0;
        errorMessage = "";
        // The handler that finishes the load clears this flag.
        LzLiveSession.getInst().setIsFlowKitLoading(true);
        // Status is requested only when asked for and the user is logged in. Otherwise it counts
        // as already done.
        if (isFetchStatus && AppAccount.getInstance().isLogin()) {
            homePageModel.requestUserDoingThings(exId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MvpBaseObserver<LiZhiLiveFlow.ResponseUserDoingThings>(LiveFlowPresenter.this) {
                        @Override
                        public void onSuccess(LiZhiLiveFlow.ResponseUserDoingThings responseUserDoingThings) {
                            // The count is read before this handler adds to it. A count of 1 means
                            // the other request has already finished, so this handler ends the
                            // load and frees the flag.
                            if (mPendingCount.get() == 1) LzLiveSession.getInst().setIsFlowKitLoading(false);
                            if (responseUserDoingThings != null) {
                                if (responseUserDoingThings.hasRcode() && responseUserDoingThings.getRcode() == 0) {
                                    if (responseUserDoingThings.getUserDoingThingsCount() > 0) {
                                        List<LiZhiLiveFlow.userDoingThing> doingThings = responseUserDoingThings.getUserDoingThingsList();
                                        for (LiZhiLiveFlow.userDoingThing thing : doingThings) {
                                            flowInfo.userDoingThings.add(UserDoingThingInfo.from(thing));
                                        }
                                    }
                                } else {
                                    // A nonzero or missing rcode counts as finished without adding
                                    // any data and leaves errorType unchanged. The callback can
                                    // therefore report 0 here.
                                    mPendingCount.addAndGet(1);
                                    if (mPendingCount.get() == 2) {
                                        if (flowCallback != null) {
                                            flowCallback.onLiveFlow(flowInfo, errorType, errorMessage);
                                        }
                                        mPendingCount.set(0);
                                    }
                                    return;
                                }
                            }
                            // A null response falls through here and counts as a success with no
                            // activities.
                            mPendingCount.addAndGet(1);
                            if (mPendingCount.get() == 2) {
                                if (flowCallback != null) {
                                    flowCallback.onLiveFlow(flowInfo, errorType, errorMessage);
                                }
                                mPendingCount.set(0);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (mPendingCount.get() == 1) LzLiveSession.getInst().setIsFlowKitLoading(false);
                            super.onError(e);
                            // Type 2 marks a failed status request. If the card request also
                            // fails, the later handler's type is the one reported.
                            errorType = 2;
                            errorMessage = e.getMessage();
                            mPendingCount.addAndGet(1);
                            if (mPendingCount.get() == 2) {
                                if (flowCallback != null) {
                                    flowCallback.onLiveFlow(flowInfo, errorType, errorMessage);
                                }
                                mPendingCount.set(0);
                            }
                        }
                    });
        } else {
            // Counts the skipped status request. For example, with isFetchStatus false the count
            // is 1, the card handler frees the flag, raises the count to 2, fires the callback and
            // resets the count to 0.
            mPendingCount.addAndGet(1);
        }
        homePageModel.requestLiveCards(exId, freshType, mLastLiveId, 0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<LiZhiLiveFlow.ResponseLiveCards>(this) {

                    @Override
                    public void onSuccess(LiZhiLiveFlow.ResponseLiveCards responseLiveCards) {
                        if (mPendingCount.get() == 1) LzLiveSession.getInst().setIsFlowKitLoading(false);
                        if (responseLiveCards != null) {
                            if (responseLiveCards.hasRcode() && responseLiveCards.getRcode() == 0) {
                                // A missing last-page flag is taken as false, so more pages are
                                // assumed.
                                boolean isLastPage = responseLiveCards.hasIsLastPage() ? responseLiveCards.getIsLastPage() : false;
                                flowInfo.mIsLastPage = isLastPage;
                                if (responseLiveCards.getCardsCount() > 0) {
                                    List<LiZhiLiveFlow.liveCard> liveCardList = responseLiveCards.getCardsList();
                                    for (LiZhiLiveFlow.liveCard card : liveCardList) {
                                        LiveCardInfo cardInfo = LiveCardInfo.from(card);
                                        flowInfo.liveCards.add(cardInfo);
                                        // Each card overwrites the cursor, so it ends at the id of
                                        // the last card in the response.
                                        mLastLiveId = cardInfo.liveId;
                                    }
                                }
                            } else {
                                mPendingCount.addAndGet(1);
                                if (mPendingCount.get() == 2) {
                                    if (flowCallback != null) {
                                        flowCallback.onLiveFlow(flowInfo, errorType, errorMessage);
                                    }
                                    mPendingCount.set(0);
                                }
                                return;
                            }
                        }
                        mPendingCount.addAndGet(1);
                        if (mPendingCount.get() == 2) {
                            if (flowCallback != null) {
                                flowCallback.onLiveFlow(flowInfo, errorType, errorMessage);
                            }
                            mPendingCount.set(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (mPendingCount.get() == 1) LzLiveSession.getInst().setIsFlowKitLoading(false);
                        super.onError(e);
                        // Type 1 marks a failed card request.
                        errorType = 1;
                        errorMessage = e.getMessage();
                        mPendingCount.addAndGet(1);
                        if (mPendingCount.get() == 2) {
                            if (flowCallback != null) {
                                flowCallback.onLiveFlow(flowInfo, errorType, errorMessage);
                            }
                            mPendingCount.set(0);
                        }
                    }
                });
    }

    /**
     * Status sync uses the same loading flag as loadFlow, so a sync is dropped while a flow load
     * is running, and a load is dropped while a sync is running.
     */
    public final void syncLiveStatus(List<Long> liveIds, final LiveDynamicIndoCallback liveDynamicIndoCallback) {

        // A null or empty id list returns before the flag is touched, so nothing is requested.
        if (liveIds == null || liveIds.isEmpty()) {
            return;
        }
        if (LzLiveSession.getInst().isFlowKitLoading()) {
            return;
        }
        LzLiveSession.getInst().setIsFlowKitLoading(true);
        Log.d("LzLiveFlowKit", "requestSyncLiveStatus live : " + liveIds);
        homePageModel.requestSyncLiveStatus(liveIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<LZLiveBusinessPB.ResponseSyncLiveStatus>(this) {
                    @Override
                    public void onSuccess(LZLiveBusinessPB.ResponseSyncLiveStatus status) {
                        // Freed before the rcode check, so a rejected response still releases the
                        // flag.
                        LzLiveSession.getInst().setIsFlowKitLoading(false);
                        // The callback runs only for rcode 0. Any other rcode, like an error,
                        // produces no callback.
                        if (status.hasRcode() && status.getRcode() == 0) {
                            Log.d("LzLiveFlowKit", "requestSyncLiveStatus onSuccess infos : " + status.getLiveStatusList());
                            List<LiveDynamicInfo> liveDynamicInfos = new ArrayList<>();
                            for (LZLiveBusinessPB.liveDynamicInfo info : status.getLiveStatusList()) {
                                LiveDynamicInfo di = LiveDynamicInfo.from(info);
                                // from returns null only for a null element, so this skips nothing
                                // but null entries.
                                if (di != null) {
                                    liveDynamicInfos.add(di);
                                }
                            }
                            liveDynamicIndoCallback.onSyncLiveStatus(liveDynamicInfos);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // The flag is freed on failure too, and the caller is not told about the
                        // error.
                        LzLiveSession.getInst().setIsFlowKitLoading(false);
                    }
                });
    }
}
