/*
 * Collects gender and avatar choices for the sign-up screen and validates them before passing the
 * data to RegisterUserCase, which sends the request and talks to the view. onCreate and onDestroy
 * register and unregister that case for network answers.
 */
package com.dorvinia.lizhi.lzauthorize.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorvinia.lizhi.lzauthorize.R;
import com.dorvinia.lizhi.lzauthorize.bean.BindPlatformInfo;
import com.dorvinia.lizhi.lzauthorize.contract.RegisterUserContract;
import com.dorvinia.lizhi.lzauthorize.usecace.RegisterUserCase;

public class RegisterUserPresenter implements RegisterUserContract.Presenter {

    private RegisterUserContract.View view;

    private Activity activity;
    private RegisterUserCase registerPersonInfoCase;
    /**
     * -1 means no gender chosen yet; both register methods refuse to proceed while it is negative.
     */
    private int gender = -1;
    private String headPath;

    public RegisterUserPresenter(Activity activity, RegisterUserContract.View view) {
        this.activity = activity;
        this.view = view;
        registerPersonInfoCase = new RegisterUserCase(activity, view);
    }

    @Override
    public void selectGender(int gender) {
        this.gender = gender;
        // The view gets a boolean: true when gender 0 was chosen, false for any other value.
        view.showGenderCheck(gender == 0);
    }

    @Override
    public void selectHead(String path) {
        headPath = path;
    }

    @Override
    public void registerPersonInfo(String name, String sign) {
        // Checks run in order, so a missing gender is reported before a missing avatar.
        if (gender < 0) {
            Toast.makeText(activity, R.string.component_oauth_tips_sex_nonnull, Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(headPath)) {
            Toast.makeText(activity, R.string.component_oauth_tips_head_nonnull, Toast.LENGTH_LONG).show();
            return;
        }
        registerPersonInfoCase.registerInfo(name, sign, gender, headPath);
    }

    @Override
    public void registerPersonInfo(String lang, String phone,String code,int network, BindPlatformInfo bindPlatformInfo) {
        if (gender < 0) {
            Toast.makeText(activity, R.string.component_oauth_tips_sex_nonnull, Toast.LENGTH_LONG).show();
            return;
        }
        registerPersonInfoCase.registerInfo(lang,phone,gender,headPath,code,network,bindPlatformInfo);
    }


    @Override
    public void onCreate() {
        registerPersonInfoCase.addListener();
    }

    @Override
    public void onDestroy() {
        registerPersonInfoCase.removeListener();
    }
}
