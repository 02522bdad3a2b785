/*
 * Groups the MVP contracts for the live feed screen. The model returns one RxJava Observable per
 * server request, carrying the raw protocol response. The presenter's methods trigger those
 * requests, and the view receives lists of converted beans such as LiveCard and FlowItemPosition.
 * Fresh results and load-more results, along with their errors, reach the view through separate
 * callbacks.
 */
package com.zentezo.liveflow.component;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.zentezo.liveflow.models.bean.FlowItemPosition;
import com.zentezo.liveflow.models.bean.FlowRank;
import com.zentezo.liveflow.models.bean.LiveCard;
import com.zentezo.liveflow.models.bean.LiveFlowTab;
import com.zentezo.liveflow.models.bean.UserDoingThing;
import com.cylavik.liveflow.LiZhiLiveFlow;

import io.reactivex.Observable;

import java.util.List;

public final class LiveFlowComponent {

    public interface IModel extends IBaseModel {
        Observable<LiZhiLiveFlow.ResponseLiveCards> requestLiveCards(String category, int type, long lastLiveId, double latitude, double longitude);

        Observable<LiZhiLiveFlow.ResponseLiveFlowTabs> requestLiveFlowTabs();

        Observable<LiZhiLiveFlow.ResponseFlow> requestFlow(long lastCardId);

        Observable<LiZhiLiveFlow.ResponseFlowRanks> requestFlowRanks(List<String> keyList);

        Observable<LiZhiLiveFlow.ResponseUserDoingThings> requestUserDoingThings(String lang);
    }

    public interface IPresenter extends IBasePresenter {

        /**
         * Unlike the model method, this takes no last live id or coordinates, so the
         * implementation must supply those values itself.
         */
        void requestLiveCards(String category, int type);

        void requestLiveFlowTabs(boolean isFirst);

        void requestFlow(long lastCardId);

        void requestFlowRanks();

        void requestUserDoingThings(String lang);
    }

    public interface IView {
        void onLivecards(int type, boolean isClean, List<LiveCard> liveCards);

        void onFlowTab(List<LiveFlowTab> tab);

        void onFreshItem(List<FlowItemPosition> item);

        void onLoadMoreItem(List<FlowItemPosition> item);

        void onFlowRank(List<FlowRank> rank);

        void onUserDoing(List<UserDoingThing> doing);

        void onFreshError();

        void onLoadMoreError();
    }

}
