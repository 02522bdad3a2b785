/*
 * Holds the registration view and presenter interfaces together; the view exposes the entered
 * name, place and birthday as getters.
 */
package com.dorvinia.lizhi.lzauthorize.contract;

import com.dorvinia.lizhi.lzauthorize.bean.BindPlatformInfo;
import com.dorvinia.lizhi.lzauthorize.presenter.IPresenter;
import com.dorvinia.lizhi.lzauthorize.view.IView;

/**
 * Registration: the screen with name, gender, birthday and place, and its presenter.
 */
public final class RegisterUserContract {
    /**
     * Private, so the holder is never instantiated.
     */
    private RegisterUserContract() {
    }

    public interface View extends IView<Presenter> {
        String getName();

        void showGenderCheck(boolean check);

        String getCountry();

        String getProvice();

        String getCity();

        /**
         * The birthday is a long; its unit is not fixed here.
         */
        long getBirthData();
    }

    public interface Presenter extends IPresenter {
        void selectGender(int gender);

        void selectHead(String path);

        void registerPersonInfo(String name, String sign);

        /**
         * Overloads the two-string form with the language, phone, code, network and a
         * BindPlatformInfo.
         */
        void registerPersonInfo(String lang, String phone, String code, int network, BindPlatformInfo bindPlatformInfo);
    }
}
