/*
 * Shows a splash advert through AdvanceSplash and then routes to the guide or main screen.
 * onCreate asks for the phone-state and storage permissions on API 23 to 28, and starts the ad
 * only once they are granted or not needed; onRequestPermissionsResult either starts it or leaves.
 * The AdvanceSplashListener callbacks record the chosen sdk id, toggle the bottom logo and, on
 * skip or timeout, call next(). The canJump flag, shared by onPause, onResume and next(), keeps
 * the skip and timeout paths from leaving while the screen is in the background. Every navigation
 * goes through goToMainActivity, which requests adverts before choosing the next screen.
 */
package com.galrafen.you.plan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.advance.AdvanceSplash;
import com.advance.AdvanceSplashListener;
import com.advance.model.AdvanceError;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.cyrivan.commonlib.mvpElement.leader.AdvertLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AdvertPresenter;

import java.util.ArrayList;
import java.util.List;

public class JuHeAdvanceActivity extends NetActivity implements AdvanceSplashListener {
    FrameLayout adContainer;
    TextView skipView;
    LinearLayout logo;
    private AdvanceSplash advanceSplash;
    private String sdkId;
    /**
     * Starts false, so the first onResume only arms it. After that, true means a jump request may
     * navigate at once, and false means the jump must wait for onResume.
     */
    private boolean canJump = false;
    private String TAG = "SplashActivity";
    /** The presenter holds its leader weakly: this keeps the advert answer's leader alive. */
    private AdvertLeader advertLeader;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_custom_logo);
        adContainer = (FrameLayout) findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        logo = (LinearLayout) findViewById(R.id.ll_asc_logo);
        //android6.0以后需要动态申请权限
        List<String> lackedPermission = new ArrayList<String>();
        // Below API 23 permissions are granted at install, so no runtime check is made; from API
        // 29 (Q) on, the check is also skipped and the ad loads directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // 应用权限
            if (lackedPermission.size() > 0) {
                // toArray fills the presized array, so the request carries exactly the one or two
                // names collected above, which the result handler's length checks depend on.
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                // The ad is not started here; it waits for onRequestPermissionsResult, which does
                // not check the request code 1024.
                requestPermissions(requestPermissions, 1024);
            } else {
                initAdvance();
            }
        } else {
            initAdvance();
        }
    }

    private void initAdvance() {
        // Builds the splash on adContainer with skipView as the skip control and this activity as
        // listener; after loadStrategy starts loading, the callbacks below report its progress.
        advanceSplash = new AdvanceSplash(this, "YOUR_ADSPOT_ID", adContainer, skipView);
        advanceSplash.setAdListener(this);
        advanceSplash.loadStrategy();
        advanceSplash.setLogoImage(getResources().getDrawable(R.mipmap.ic_app_guide_bottom));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are matched by count: one missing permission gives one result, two give two. Any
        // denial skips the ad and leaves at once. A zero-length result means the request was
        // interrupted, and it also leaves at once.
        if (grantResults.length == 0) {
            goToMainActivity();
        }
        if (grantResults.length == 1) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showLong("需要打开手机资讯权限");
                goToMainActivity();
            } else {
                initAdvance();
            }
        }
        if (grantResults.length == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                initAdvance();
            } else {
                ToastUtils.showLong("需要打开手机资讯权限");
                goToMainActivity();
            }
        }
    }

    //**********************************************************AdvanceSplashListener 接口回调*****************************************************//

    @Override
    public void onSdkSelected(String sdkId) {
        // Kept for onAdLoaded and onPause, which both compare it with "3".
        this.sdkId = sdkId;
        advanceSplash.getAdvanceId();
    }

    @Override
    public void onAdLoaded() {
        // The bottom logo shows only when the selected sdk id is "3"; any other id, or none yet,
        // hides it.
        if ("3".equals(sdkId)) {
            logo.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdShow() {
        adContainer.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdFailed(AdvanceError advanceError) {
        // A failed ad calls goToMainActivity directly, without the canJump wait that skip and
        // timeout go through, so it navigates even while paused.
        goToMainActivity();
    }

    @Override
    public void onAdSkip() {
        next();
    }

    @Override
    public void onAdTimeOver() {
        next();
    }

    /**************************************************监听页面是否结束，建议结束后再跳转************************************************************/

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground disarms the jump unless the sdk id is "3". With any other id, a
        // skip while paused only sets canJump to true in next(), and the following onResume
        // performs the jump; with "3" the flag stays true, so returning jumps at once.
        canJump = TextUtils.equals(sdkId, "3");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here means a jump was requested or allowed while paused, so returning leaves
        // immediately; otherwise the flag is armed so a later next() can jump.
        if (canJump) {
            goToMainActivity();
        }
        canJump = true;
    }

    /****************************************跳转********************************************************************************/

    private void next() {
        // The check runs on the main thread 100 ms later. If canJump is false (first onResume not
        // yet reached, or paused with a sdk id other than "3"), it is only set to true and
        // onResume does the jump.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canJump) {
                    goToMainActivity();
                } else {
                    canJump = true;
                }
            }
        }, 100);
    }

    private void goToMainActivity() {
        // Navigation waits for the advert request; the presenter answers through getAdvertSucceed
        // or getAdvertError, and both of them finish this activity.
        new AdvertPresenter(getWorkerManager(), advertLeader = new AdvertLeader() {
            @Override
            public void getAdvertSucceed(List<AdvertBean> list) {
                // A non-empty advert list leads to GuideActivity, a null or empty one to
                // MainActivity. Example: three adverts returned gives GuideActivity; zero gives
                // MainActivity.
                if (list != null && list.size() > 0) {
                    Intent intent = new Intent(JuHeAdvanceActivity.this, GuideActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(JuHeAdvanceActivity.this, MainActivity.class);
                    startActivity(intent);

                }
                finish();
            }

            @Override
            public void getAdvertError() {
                // A failed advert request still opens GuideActivity rather than MainActivity.
                Intent intent = new Intent(JuHeAdvanceActivity.this, GuideActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                finish();
            }

            @Override
            public void onSuccess(BaseDataBean baseDataBean, NetEvent netEvent) {

            }

            @Override
            public void onRequestError(NetEvent netEvent, Throwable throwable) {

            }

            @Override
            public void onEndEvent(NetEvent netEvent) {

            }

            @Override
            public void onCodeError(BaseDataBean baseDataBean, NetEvent netEvent) {

            }

            @Override
            public boolean onInterceptEvent(NetEvent netEvent) {
                return false;
            }
        }).getAdvert(1);
    }

    //*************************************************onDestroy*****************************************************//

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    //*************************************************禁反回键与Home键*****************************************************//

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot close the splash while the ad flow runs;
        // all other keys fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
