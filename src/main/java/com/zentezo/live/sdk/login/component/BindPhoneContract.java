/*
 * Groups the phone-binding view and presenter types: the view takes a PhoneIdentityContract
 * presenter and receives the bind success or failure, while the presenter adds nothing to
 * IPresenter.
 */
package com.zentezo.live.sdk.login.component;

import com.dorvinia.lizhi.lzauthorize.contract.PhoneIdentityContract;
import com.dorvinia.lizhi.lzauthorize.presenter.IPresenter;
import com.dorvinia.lizhi.lzauthorize.view.IView;

/**
 * 绑定手机契约
 */
public final class BindPhoneContract {

    public interface View extends IView<PhoneIdentityContract.Presenter> {

        void onBindPhoneSuccess(String phone, String identityCode);

        void onBindPhoneFail(String content);
    }


    /**
     * 绑定手机的处理类
     */
    public interface Presenter extends IPresenter {
    }

}
