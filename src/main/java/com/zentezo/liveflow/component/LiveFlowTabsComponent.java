/*
 * Declares a smaller MVP contract for a single tab's live card list. The presenter method takes
 * the same paging and location arguments as the model method. The view gets one update callback
 * carrying the list type, a fresh flag and the cards.
 */
package com.zentezo.liveflow.component;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.zentezo.liveflow.models.bean.LiveCard;
import com.cylavik.liveflow.LiZhiLiveFlow;

import io.reactivex.Observable;

import java.util.List;

public final class LiveFlowTabsComponent {
    public interface IModel extends IBaseModel {
        Observable<LiZhiLiveFlow.ResponseLiveCards> requestLiveCards(String category, int type, long lastLiveId, double latitude, double longitude);
    }

    public interface IPresenter extends IBasePresenter {

        void requestLiveCards(String category, int type, long lastLiveId, double latitude, double longitude);
    }

    public interface IView {
        void onUpdate(int type, boolean isFresh, List<LiveCard> liveCards);
    }
}
