/*
 * Contracts for loading a wallet and checking a balance. The model fetches by live id as an
 * Observable, and the view receives the resulting Wallet.
 */
package com.zentezo.livebase.common.component;

import com.zentezo.livebase.common.models.bean.Wallet;
import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.Observable;

public interface MyWalletComponent {

    interface IView {

        void onMyWallet(Wallet wallet);
    }

    interface IPresenter extends IBasePresenter {

        void requestMyWallet();

        /**
         * Reports whether checkMoney is covered through enoughListener instead of returning it, so
         * the answer may arrive after the call returns.
         */
        void checkIsMoneyEnough(long checkMoney, MoneyCallBackListener enoughListener);
    }

    interface IModel extends IBaseModel {

        /**
         * The model takes the live id explicitly, while the presenter's requestMyWallet takes
         * none.
         */
        Observable<LiZhiLiveUser.ResponseMyWallet> requestMyWallet(long liveId);
    }

    interface MoneyCallBackListener {
        void isMoneyEnough(boolean isEnough);
    }
}
