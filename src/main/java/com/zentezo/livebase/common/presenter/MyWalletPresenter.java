/*
 * Presenter that loads the wallet for a fixed live id and checks whether it covers a price. Both
 * calls fetch the wallet through the model on the IO scheduler and handle the result on the main
 * thread. Each call passes the converted wallet to the view when the view is set.
 */
package com.zentezo.livebase.common.presenter;

import com.zentezo.livebase.common.component.MyWalletComponent;
import com.zentezo.livebase.common.models.bean.Wallet;
import com.zentezo.livebase.common.models.model.MyWalletModel;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.lzlogan.Logz;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyWalletPresenter extends BasePresenter implements MyWalletComponent.IPresenter {

    private MyWalletComponent.IView view;

    private MyWalletComponent.IModel model;

    /**
     * Set only by requestMyWallet, so checkIsMoneyEnough leaves it unchanged.
     */
    private Wallet mWallet;

    /**
     * Set once at construction and sent with every wallet request.
     */
    private long liveId;

    public MyWalletPresenter(MyWalletComponent.IView view, long liveId) {
        this.liveId = liveId;
        model = new MyWalletModel();
        this.view = view;
    }

    @Override
    public void requestMyWallet() {
        model.requestMyWallet(liveId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpBaseObserver<LiZhiLiveUser.ResponseMyWallet>(this) {
            @Override
            public void onSuccess(LiZhiLiveUser.ResponseMyWallet response) {
                // A response with no wallet leaves mWallet unchanged and does not notify the view.
                if (response.hasWallet()) {
                    final Wallet wallet = Wallet.fromProtol(response.getWallet());
                    mWallet = wallet;
                    // Logs the first coin entry's count, or "no coins" when the list is empty or
                    // null.
                    Logz.tag("lzLiveProp").d("requestMyWallet wallet=" + (wallet.coins != null && wallet.coins.size() > 0 ? String.valueOf(wallet.coins.get(0).coinCount) : "no coins"));
                    if (view != null) {
                        view.onMyWallet(wallet);
                    }
                }


            }
        });
    }


    @Override
    public void checkIsMoneyEnough(long needprice, final MyWalletComponent.MoneyCallBackListener callBackListener) {
        model.requestMyWallet(liveId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpBaseObserver<LiZhiLiveUser.ResponseMyWallet>(this) {
            @Override
            public void onSuccess(LiZhiLiveUser.ResponseMyWallet response) {
                if (response.hasWallet()) {
                    final Wallet wallet = Wallet.fromProtol(response.getWallet());

                    if (view != null) {
                        view.onMyWallet(wallet);
                    }

                    if (wallet != null && wallet.coins != null && wallet.coins.size() > 0) {
                        if (callBackListener != null) {
                            if (wallet.coins.get(0).coinCount >= needprice) {
                                callBackListener.isMoneyEnough(true);
                            } else {
                                callBackListener.isMoneyEnough(false);
                            }
                        }
                    }


                }


            }
        });
    }

}
