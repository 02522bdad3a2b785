/*
 * Drives the phone-code login screen by handing each view action to one of four use cases and
 * relaying their outcomes back to the view. The constructor builds the cases, onCreate registers
 * them for network answers and onDestroy unregisters them, so replies are only handled between
 * those two calls. checkAccountExistAndSend chains two cases: a code is sent only after the server
 * reports that the account does not exist.
 */
package com.dorvinia.lizhi.lzauthorize.presenter;

import android.app.Activity;

import com.dorvinia.lizhi.lzauthorize.contract.PhoneIdentityContract;
import com.dorvinia.lizhi.lzauthorize.usecace.CheckAccountExistCase;
import com.dorvinia.lizhi.lzauthorize.usecace.IdentityCodeLoginCase;
import com.dorvinia.lizhi.lzauthorize.usecace.SendIdentityCodeCase;
import com.dorvinia.lizhi.lzauthorize.usecace.VerifyPhoneCodeCase;

public class PhoneIdentityPresenter implements PhoneIdentityContract.Presenter {
    private SendIdentityCodeCase sendIdentityCodeCase;
    private IdentityCodeLoginCase identityCodeLoginCase;
    private PhoneIdentityContract.View view;
    private CheckAccountExistCase checkAccountExistCase;
    private VerifyPhoneCodeCase verifyPhoneCodeCase;

    /**
     * The send and login cases get the view so they can read phone and code from it; the check and
     * verify cases report only through per-call listeners.
     */
    public PhoneIdentityPresenter(Activity activity, PhoneIdentityContract.View view) {
        this.view = view;
        sendIdentityCodeCase = new SendIdentityCodeCase(view);
        identityCodeLoginCase = new IdentityCodeLoginCase(activity, view);
        checkAccountExistCase= new CheckAccountExistCase();
        verifyPhoneCodeCase= new VerifyPhoneCodeCase();
    }

    @Override
    public void onCreate() {
        sendIdentityCodeCase.addListener();
        identityCodeLoginCase.addListener();
        checkAccountExistCase.addListener();
        verifyPhoneCodeCase.addListener();
    }

    @Override
    public void onDestroy() {
        sendIdentityCodeCase.removeListener();
        identityCodeLoginCase.removeListener();
        checkAccountExistCase.removeListener();
        verifyPhoneCodeCase.removeListener();
    }

    @Override
    public void sendIdentityCode() {
        sendIdentityCodeCase.sendIdentifyCode();
    }

    @Override
    public void login() {
        identityCodeLoginCase.login();
    }

    @Override
    public void checkAccountExistAndSend(String phoneCode,String phone) {
        // Each call installs a fresh listener in the check case, replacing any earlier one.
        checkAccountExistCase.check(phoneCode, phone, new CheckAccountExistCase.CheckAccountExistListener() {
            @Override
            public void onCheckAccountExist() {
                view.onCheckAccountExist();
            }

            @Override
            public void onCheckAccountNotExist() {
                // Sending the code is the only path forward here; an existing account just
                // notifies the view.
                sendIdentityCodeCase.sendIdentifyCode();
            }

            @Override
            public void onCheckAccountExistFail(int errorCode,String errorMsg) {
                view.onCheckAccountExistFail(errorMsg);
            }

            // Network errors reuse the same view callback as server-side failures, passing only
            // the message.
            @Override
            public void onConnectionError(int errType,int errCode, String errMsg) {
                view.onCheckAccountExistFail(errMsg);
            }
        });
    }

    @Override
    public void verifyPhoneCode(String phoneCode,String phone,String code) {
        verifyPhoneCodeCase.check(phoneCode, phone, code, new VerifyPhoneCodeCase.VerifyPhoneCodeListener() {
            @Override
            public void onVerifyCodeSuccess() {
                // Here code is the method's own argument; the failure callback below shadows it
                // with the server's error code.
                view.onVerifyCodeSuccess(phone,code);
            }

            @Override
            public void onVerifyCodeFail(int code,String errMsg) {
                view.onVerifyCodeFail(errMsg);
            }
        });
    }
}
