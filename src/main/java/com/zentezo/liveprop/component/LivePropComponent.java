/*
 * Declares the contracts of the prop panel. The model fetches prop groups, send-count options and
 * backpack products as Observables, and can also load groups locally. Each remote request has a
 * matching clear method for its performanceId. The view receives each result list, plus a user and
 * a red-dot flag. The presenter methods mirror the model requests with a few extra arguments.
 */
package com.zentezo.liveprop.component;

import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.zentezo.liveprop.models.beans.LiveParcelProduct;
import com.zentezo.liveprop.models.beans.LivePropCount;
import com.zentezo.liveprop.models.beans.LivePropGroup;
import com.cylavik.liveprop.LiZhiLiveProp;

import io.reactivex.Observable;

import java.util.List;

/**
 * 道具 接口模块
 */
public interface LivePropComponent {
    /**
     * Parameter order differs between requests: requestLivePropGroups takes (type, liveId,
     * liveType), while requestLiveParcelProducts takes (liveEntityId, type).
     */
    interface IModel extends IBaseModel {
        /**
         * 礼物的请求
         *
         * @param type
         * @param liveId
         * @param liveType
         * @return
         */
        Observable<LiZhiLiveProp.ResponseLivePropGroups> requestLivePropGroups(int type, long liveId, int liveType);

        /**
         * The three clear methods each pair with one request: prop groups, count list and parcel
         * products.
         */
        void clearLivePropPerformanceId();

        /**
         * 送礼数量列表请求
         *
         * @return
         */
        Observable<LiZhiLiveProp.ResponseLivePropCountList> requestLivePropCountList();

        void clearPropCountListPerformanceId();

        /**
         * 请求礼物包的相关信息
         *
         * @param type
         * @param liveEntityId
         * @return
         */
        Observable<LiZhiLiveProp.ResponseLiveParcelProducts> requestLiveParcelProducts(long liveEntityId, int type);

        void clearParcelPerformanceId();

        /**
         * 本地加载礼物
         *
         * @return
         */
        Observable<List<LivePropGroup>> getLocalLivePropGroups(int livetype, int propType);
    }

    interface IView {
        /**
         * 礼物组
         *
         * @param livePropGroups
         */
        void onPropGroup(List<LivePropGroup> livePropGroups);

        /**
         * 返回的数量
         *
         * @param livePropCounts
         */
        void onLivePropCount(List<LivePropCount> livePropCounts);

        /**
         * 返回礼物包
         */
        void onParcelProduct(List<LiveParcelProduct> liveParcelProducts);

        void onLiveUser(LiveUser user);

        void onRed(boolean haveRedPoint);
    }

    /**
     * Unlike the model, getLocalLivePropGroups here also takes the live id, and
     * requestLivePropGroups adds an isStart flag.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * 拉取礼物组
         */
        void requestLivePropGroups(int type, long liveEntityId, int liveType, boolean isStart);

        /**
         * 拉取本地礼物
         */
        void getLocalLivePropGroups(int livetype, long liveEntityId, int propType);

        /**
         * 拉取送礼数量列表
         */
        void requestLivePropCountList();

        /**
         * 拉取礼物包
         */
        void requestLiveParcelProducts(long liveEntityId, int type);

        /**
         * Takes a live id and a user id; the view side receives the resulting LiveUser through
         * onLiveUser.
         */
        void onLiveUser(long liveEntityId, long userId);
    }

}
