/*
 * Shows the login authorization screen. The user must turn on the agreement toggle before the
 * login button does anything; login then opens phone identification, and an OK result from it is
 * passed back to this activity's caller. A Facebook entry appears only when LZAuthorize holds a
 * Facebook callback. That path reports back through the AuthorizeCallback methods, which hand the
 * platform binding to IdentityCodeLoginCase. The login case's listener is registered in onCreate
 * and removed in onDestroy.
 */
package com.dorvinia.lizhi.lzauthorize;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.lizhi.lzauthorize.bean.BindPlatformInfo;
import com.dorvinia.lizhi.lzauthorize.callback.AuthorizeCallback;
import com.dorvinia.lizhi.lzauthorize.usecace.IdentityCodeLoginCase;
import com.dorvinia.lizhi.lzauthorize.utils.ActivityHelper;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;

public class AuthorizeActivity extends  AppCompatActivity implements AuthorizeCallback {


    private Button loginBtn;
    private TextView protocolCb;
    private android.view.View leftLineView;
    private android.view.View rightLineView;
    private android.widget.ImageView facebookAuthImageView;
    private android.widget.TextView thirdAuthTextView;
    /**
     * Mirrors isUserAgree and drives how the button and checkbox look; because it is bound to this
     * activity's lifecycle, changes reach the observer only while the activity is active.
     */
    private MutableLiveData<Boolean> mLiveData;
    /**
     * Starts false, so the login button stays inert until checkProtocol first flips it.
     */
    private Boolean isUserAgree = false;

    private IdentityCodeLoginCase identityCodeLoginCase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.component_oauth_activity_user_authorize);
        loginBtn = findViewById(R.id.btn_login);
        protocolCb = findViewById(R.id.protocol_cb);
        leftLineView = findViewById(R.id.view_left_line);
        rightLineView = findViewById(R.id.view_right_line);
        facebookAuthImageView = findViewById(R.id.iv_facebook);
        thirdAuthTextView = findViewById(R.id.tv_third_oauth);
        identityCodeLoginCase = new IdentityCodeLoginCase(this);
        identityCodeLoginCase.addListener();


        mLiveData = new MutableLiveData<>();
        mLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // aBoolean is unboxed here; checkProtocol only ever sets a non-null value. The
                // branch picks the checked or unchecked drawable and glyph string.
                if(aBoolean){
                    loginBtn.setBackground(getResources().getDrawable(R.drawable.btn_bg_r14_check));
                    protocolCb.setText(getResources().getString(R.string.component_oauth_icon_checkbox_checked));
                }else {
                    loginBtn.setBackground(getResources().getDrawable(R.drawable.btn_bg_r14_uncheck));
                    protocolCb.setText(getResources().getString(R.string.component_oauth_icon_checkbox_uncheck));
                }
            }
        });
        // The divider lines, icon and label are made visible only when a Facebook callback is
        // registered; otherwise they keep the visibility set by the layout.
        if(LZAuthorize.getInstance().getFacebookAuthorizeCallback()!=null){
            leftLineView.setVisibility(View.VISIBLE);
            rightLineView.setVisibility(View.VISIBLE);
            facebookAuthImageView.setVisibility(View.VISIBLE);
            thirdAuthTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        identityCodeLoginCase.removeListener();
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Ignores taps until the user agrees. The request code 183 must match the one checked in
     * onActivityResult.
     */
    public void login(View view){
        if(!isUserAgree){
            return;
        }
        ActivityHelper.gotoPhoneIdentificationActivity(this,183);

    }
    /**
     * Hands this activity to the registered Facebook callback; without a callback the tap does
     * nothing.
     */
    public void loginViaFacebook(View view){
        if(LZAuthorize.getInstance().getFacebookAuthorizeCallback()!=null){
            LZAuthorize.getInstance().getFacebookAuthorizeCallback().onClickFacebookAuthorize(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the 183 request closes this screen, forwarding the same result
        // code and data; any other result leaves the user here.
        if(requestCode==183 &&resultCode == RESULT_OK){
            setResult(resultCode,data);
            finish();
        }
    }

    /**
     * Both link methods open an in-app web page whose title and address come from string
     * resources.
     */
    public void openLizhiAgreement(View view){
        ActivityHelper.gotoWebActivity(this,getResources().getString(R.string.component_oauth_lizhi_agreement),
                getResources().getString(R.string.component_oauth_lizhi_agreement_url));
    }

    public void openLizhiPrivacy(View view){
        ActivityHelper.gotoWebActivity(this,getResources().getString(R.string.component_oauth_policy_privacy),
                getResources().getString(R.string.component_oauth_policy_privacy_url));

    }

    /**
     * Each call flips the agreement flag and pushes the new value, so the observer restyles the
     * button and checkbox.
     */
    public void checkProtocol(View view){
        isUserAgree = !isUserAgree;
        mLiveData.setValue(isUserAgree);
    }

    @Override
    public void onAuthorizeSuccess(BindPlatformInfo bindPlatformInfo) {
        identityCodeLoginCase.login("",45,bindPlatformInfo);
    }

    @Override
    public void onAuthorizeFail(String thirdPlatform) {
        // An empty platform string shows nothing; otherwise it is displayed as a toast.
        if(!thirdPlatform.isEmpty()){
            ShowUtil.showToast(thirdPlatform);
        }
    }
}
