/*
 * Defines the contract for a paged live card list. The model fetches cards for given live ids and
 * syncs their status as Observables. The presenter starts those two requests, and the view
 * receives pages of cards, cards for a host and status updates. The view also reports whether more
 * data remains.
 */
package com.zentezo.live.sdk.homepage.component;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.zentezo.liveflow.models.bean.LiveCard;
import com.cylavik.lzlive.protocol.LZLiveBusinessPB;

import io.reactivex.Observable;

import java.util.List;

public final class LiveCardsComponent {
    public interface IModel extends IBaseModel {
        Observable<LZLiveBusinessPB.ResponseLiveCardOfHost> requestLiveCardOfHost(List<Long> requestLiveIds);

        Observable<LZLiveBusinessPB.ResponseSyncLiveStatus> requestSyncLiveStatus(List<Long> syncLiveIds);
    }

    public interface IView {
        /**
         * Gets one page of cards, with the page number and whether it is the last page.
         */
        void onLiveCardsUpdate(int page, boolean isLastPage, List<LiveCard> liveCards);

        void onLiveCardOfHost(List<LiveCard> liveCards);

        void onSyncLiveStatus(List<LZLiveBusinessPB.liveDynamicInfo> list);

        /**
         * Lets the presenter ask the view whether loading more pages should stop.
         */
        boolean isNoMoreData();
    }

    public interface IPresenter extends IBasePresenter {
        /**
         * 列表直播状态信息更新
         *
         * @param requestLiveIds requestLiveIds
         */
        void requestSyncLiveStatus(List<Long> requestLiveIds);

        /**
         * 请求该频道下直播卡片
         *
         * @param finalRequestLiveIds
         */
        void requestLiveCardOfHost(List<Long> finalRequestLiveIds);
    }
}
