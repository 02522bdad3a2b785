/*
 * Holds the phone sign-in view and presenter interfaces together. The view exposes the entered
 * country code, number and SMS code as getters, and the countdown, send-button and check or verify
 * callbacks are its show and on methods.
 */
package com.dorvinia.lizhi.lzauthorize.contract;

import com.dorvinia.lizhi.lzauthorize.presenter.IPresenter;
import com.dorvinia.lizhi.lzauthorize.view.IView;

/**
 * Phone sign-in: the screen with phone, country code and SMS code, and its presenter.
 */
public final class PhoneIdentityContract {
    /**
     * Private, so the holder is never instantiated.
     */
    private PhoneIdentityContract() {
    }

    /**
     * As an IView of this Presenter, setPresenter takes exactly this contract's presenter.
     */
    public interface View extends IView<Presenter> {
        String getPhoneCode();

        String getPhoneNumber();

        String getIdentityCode();

        void showSendAfterCount(int count);

        void showSendBtnAvailable();

        void onCheckAccountExist();

        void onCheckAccountExistFail(String content);

        void onVerifyCodeSuccess(String phone, String code);

        void onVerifyCodeFail(String content);
    }

    public interface Presenter extends IPresenter {
        void sendIdentityCode();

        void login();

        void checkAccountExistAndSend(String phoneCode, String phone);

        void verifyPhoneCode(String phoneCode, String phone, String code);
    }
}
