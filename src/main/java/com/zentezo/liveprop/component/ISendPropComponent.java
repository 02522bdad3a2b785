/*
 * Declares the contracts for sending a prop. The view shows progress, combo hit animations,
 * balance changes and errors. The model issues the send request as an Observable of the server
 * response. The send presenter has one overload for a backpack item and one for a regular product.
 * A separate presenter handles repeated double-hit sends.
 */
package com.zentezo.liveprop.component;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.zentezo.liveprop.models.beans.LiveParcelProduct;
import com.zentezo.liveprop.models.beans.LivePropCount;
import com.zentezo.liveprop.models.beans.LivePropEffect;
import com.zentezo.liveprop.models.beans.LivePropProduct;
import com.cylavik.liveprop.LiZhiLiveProp;

import io.reactivex.Observable;

public interface ISendPropComponent {
    interface IView {
        void showProgress();

        void dissmissProgress();

        /**
         * 显示动画
         */
        void showHitView(int propId, long propIdExt, int duration, int lastCombo, int comboIndex);

        /**
         * 余额变化
         */
        void onCoinChange(long coin);

        /**
         * 请求失败
         */
        void onError();

        void onPackageUsedSuccess();

        /**
         * Takes the same request fields as IModel.requestLiveSendProp (live id, sender, prop,
         * receiver, count, send key, client, sign, source), plus the effect info and the hit type,
         * so that the double-hit presenter can repeat the send.
         */
        void initDoubleHitPresenter(long liveEntityId, int senderId, long propId, long receiveId, int count,
                                    long sendPropKey, String client, String sign, int source,
                                    LivePropEffect extInfo, int hitType);
    }

    interface IModel extends IBaseModel {
        /**
         * 送出礼物请求
         *
         * @param liveEntityId
         * @param receiveId
         * @param count
         * @param hitType
         * @return
         */
        Observable<LiZhiLiveProp.ResponseLiveSendProp> requestLiveSendProp(long liveEntityId, int senderId,
                                                                           long propId, long receiveId, int count, int hitType, long sendPropKey,
                                                                           String client, String sign, int source);

    }


    /**
     * Both overloads take the same live id, count and hit type; they differ only in whether the
     * first argument is a LiveParcelProduct or a LivePropProduct.
     */
    interface ISendPresenter extends IBasePresenter {
        /**
         * 礼物送出请求
         *
         * @param liveEntityId
         * @param receiveId
         * @param count
         * @param hitType
         */
        void requestLiveSendProp(LiveParcelProduct liveParcelProduct, long liveEntityId, LivePropCount livePropCount,
                                 long receiveId, int count,
                                 int hitType);

        void requestLiveSendProp(LivePropProduct livePropProduct, long liveEntityId, LivePropCount livePropCount, long receiveId, int count,
                                 int hitType);

    }


    /**
     * Driven by view clicks: onHitClick for each tap, and onClickViewGone when the hit button
     * disappears.
     */
    interface IDoubleHitPresenter extends IBasePresenter {

        void sendPropInCreaseSum(int hitType);

        void onHitClick(int i);

        void onClickViewGone();

    }
}
