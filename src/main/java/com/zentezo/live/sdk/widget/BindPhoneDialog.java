/*
 * Shows a fixed-size popup where the user enters a phone number and a verification code to bind
 * that phone. Tapping the get-code button validates the number with a +86 prefix, starts a
 * 60-second main-thread countdown that disables the button, and asks LKitSendVertifyCodeCase to
 * send the code. Its callbacks toast the server's result and end the countdown early when the
 * request fails. Tapping confirm validates both fields, shows the loading overlay and hands the
 * number and code to BindPhoneCase, which the constructor registers on the network scene queue for
 * bind-phone completions. release() undoes that registration and cancels the send case.
 */
package com.zentezo.live.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.login.cases.BindPhoneCase;
import com.zentezo.live.sdk.login.cases.LKitSendVertifyCodeCase;
import com.zentezo.livebase.common.models.network.BaseITLiveOp;
import com.zentezo.livebase.common.utils.SoftKeyboardUtil;
import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.network.scene.ITLKitPhoneCodeSendScene;
import com.dorvinia.lizhi.lzauthorize.utils.PhoneUtil;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.network.LZNetCore;
import com.dorvinia.cylavik.network.rxscene.BaseSceneWrapper;
import com.dorvinia.cylavik.network.rxscene.model.SceneResult;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public final class BindPhoneDialog extends KeyboardTipPopup implements View.OnClickListener, LKitSendVertifyCodeCase.OnSendVertifyCodeListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    TextView getCodeView;
    private TextView confirmView;
    private LinearLayout loadingView;

    /**
     * True while a countdown runs; it blocks a second send until the handler's tick brings
     * countdown to zero.
     */
    boolean sendingCode = false;
    /**
     * Seconds before the get-code button can be pressed again.
     */
    private final int countdownTotal = 60;
    /**
     * Seconds left; a send sets it to 60 and shows 60, and one second later the first tick shows
     * 59.
     */
    int countdown;
    // Ticks once per second until the countdown reaches zero, then restores the button
    Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            countdown--;
            // The decrement comes before the check, so starting from 60 the sixtieth tick reaches
            // 0. That tick restores the text, background and enabled state, and returning stops
            // the rescheduling.
            if (countdown <= 0) {
                sendingCode = false;
                BindPhoneDialog.this.getCodeView.setText(R.string.lz_bind_phone_get_verification_code);
                getCodeView.setEnabled(true);
                getCodeView.setBackground(context.getResources().getDrawable(R.drawable.lz_bg_bind_phone_btn));
                return;
            }
            showCountdown(countdown);
            // Each tick posts exactly one follow-up, keeping a single message in flight while
            // seconds remain.
            countdownHandler.sendEmptyMessageDelayed(0, 1000L);
        }
    };

    /**
     * Finds the views in contentView from the superclass, routes both buttons to onClick, and
     * creates the two cases.
     */
    public BindPhoneDialog(Context context) {
        super(context, false);
        phoneEdit = (EditText) contentView.findViewById(R.id.et_phone);
        codeEdit = (EditText) contentView.findViewById(R.id.et_verification_code);
        getCodeView = (TextView) contentView.findViewById(R.id.tv_get_code);
        confirmView = (TextView) contentView.findViewById(R.id.tv_confirm);
        loadingView = (LinearLayout) contentView.findViewById(R.id.ll_loading);

        getCodeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        bindCase = new BindPhoneCase();
        // The bind case stays on the scene queue until release() removes this same instance.
        LZNetCore.getNetSceneQueue().addNetSceneEndListener(BaseITLiveOp.REQUEST_BIND_PHONE, bindCase);

        sendCodeCase = new LKitSendVertifyCodeCase();
        sendCodeCase.setListener(this);
    }

    /**
     * Formats the countdown string resource with the remaining seconds and shows it as the button
     * text.
     */
    final void showCountdown(int seconds) {
        getCodeView.setText(String.format(context.getString(R.string.lz_bind_phone_count_down), seconds));
    }

    @Override
    public final void show() {
        super.show();
        // Clears any loading overlay left visible by an earlier confirm each time the dialog
        // reappears.
        hideLoading();

        // Posting through the view with a 100 ms delay opens the keyboard after show() has
        // returned, not during it.
        phoneEdit.postDelayed(new Runnable() {
            @Override
            public final void run() {
                SoftKeyboardUtil.showSoftKeyboard(phoneEdit);
            }
        }, 100);
    }

    public final void hideLoading() {
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    final int getContentWidth() {
        // The content size is 308 by 292 dp, converted to pixels.
        return ViewUtils.dipToPx(308);
    }

    @Override
    final int getContentHeight() {
        return ViewUtils.dipToPx(292);
    }

    @Override
    final int getContentLayoutId() {
        return R.layout.lz_dialog_bind_phone;
    }

    private BindPhoneCase bindCase = null;
    private LKitSendVertifyCodeCase sendCodeCase = null;

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.tv_get_code) {
            if (TextUtils.isEmpty(phoneEdit.getText())) {
                phoneEdit.setError(ApplicationContext.getContext().getString(com.dorvinia.lizhi.lzauthorize.R.string.component_oauth_tips_phone_nonnull));
                return;
            }

            // Validation and sending both assume the +86 country code; the field holds the number
            // without the prefix.
            if (!PhoneUtil.checkPhoneNum("+86-" + phoneEdit.getText().toString())) {
                phoneEdit.setError(ApplicationContext.getContext().getString(com.dorvinia.lizhi.lzauthorize.R.string.component_oauth_err_msg_invalid_phone));
                return;
            }

            // A tap during a running countdown does nothing, because sendingCode is still true.
            if (!sendingCode) {
                sendingCode = true;
                // The countdown starts before the request goes out, so the button is locked while
                // the request is pending. A failed request later cuts the countdown short in
                // onSendVertifyCodeSuccess.
                countdown = countdownTotal;
                showCountdown(countdown);
                countdownHandler.sendEmptyMessageDelayed(0, 1000L);
                getCodeView.setEnabled(false);
                getCodeView.setBackground(context.getResources().getDrawable(R.drawable.lz_bg_bind_phone_btn_unable));

                sendCodeCase.sendVertifyCode2("", "+86", phoneEdit.getText().toString());
                // Moves focus to the code field, where the user will type the code that was sent.
                codeEdit.requestFocus();
            }
        } else if (view.getId() == R.id.tv_confirm) {
            // Confirm repeats the phone checks because the number may have been edited after the
            // code was sent, and then it also requires a non-empty code.
            if (TextUtils.isEmpty(phoneEdit.getText())) {
                phoneEdit.setError(context.getString(com.dorvinia.lizhi.lzauthorize.R.string.component_oauth_tips_phone_nonnull));
                return;
            }

            if (!PhoneUtil.checkPhoneNum("+86-" + phoneEdit.getText())) {
                phoneEdit.setError(context.getString(com.dorvinia.lizhi.lzauthorize.R.string.component_oauth_err_msg_invalid_phone));
                return;
            }

            if (TextUtils.isEmpty(codeEdit.getText())) {
                codeEdit.setError(context.getString(com.dorvinia.lizhi.lzauthorize.R.string.component_oauth_tips_identity_code_nonnull));
                return;
            }

            Logz.tag("lzSDK").i("bindPhone");
            // The overlay stays up until hideLoading() or the next show() hides it.
            loadingView.setVisibility(View.VISIBLE);

            // The number goes to the bind case with the +86- prefix joined on, while the send case
            // got the country code and the number as separate arguments.
            bindCase.bindPhone("", "+86-" + phoneEdit.getText().toString(), codeEdit.getText().toString());
        }
    }

    @Override
    public final void onSendVertifyCodeFail(BaseSceneWrapper.SceneException e) {
        Ln.e("Send ITLKitPhoneCodeSendScene happen exception: %s", e.errMsg);
    }

    @Override
    public final void onSendVertifyCodeSuccess(SceneResult<LKitPassport.ResponseLKitPhoneCodeSend> sceneResult, ITLKitPhoneCodeSendScene sence) {
        Ln.d("LzLive_LZAuthorize InnerSendCodeCase errCode=%d errMsg=%s", sceneResult.errCode, sceneResult.errMsg);
        LKitPassport.ResponseLKitPhoneCodeSend response = sence.reqResp.getResponse().pbResp;
        // A missing response or rcode shows no toast. Each handled rcode picks its own message
        // resource, and any other value shows the time-out message.
        if (null != response && response.hasRcode()) {
            switch (response.getRcode()) {
                case 0 :
                    ShowUtil.showToast(ApplicationContext.getContext().getString(com.dorvinia.lizhi.lzauthorize.R.string.component_oauth_send_identifying_code_success));
                    break;
                case 2 :
                    ShowUtil.showToast(ApplicationContext.getContext().getString(com.dorvinia.lizhi.lzauthorize.R.string.component_oauth_err_msg_invalid_phone));
                    ;
                    break;
                case 3 :
                    ShowUtil.showToast(ApplicationContext.getContext().getString(com.dorvinia.lizhi.lzauthorize.R.string.component_oauth_err_msg_phone_out_limit));
                    break;
                case 4 :
                    ShowUtil.showToast(ApplicationContext.getContext().getString(com.dorvinia.lizhi.lzauthorize.R.string.component_oauth_err_msg_device_out_limit));
                    break;
                case 5 :
                    ShowUtil.showToast(ApplicationContext.getContext().getString(com.dorvinia.lizhi.lzauthorize.R.string.component_oauth_err_msg_phone_out_limit_today));
                    ;
                    break;
                case 6 :
                    ShowUtil.showToast(ApplicationContext.getContext().getString(com.dorvinia.lizhi.lzauthorize.R.string.component_oauth_err_msg_phone_out_limit_hour));
                    ;
                    break;
                default :
                    ShowUtil.showToast(ApplicationContext.getContext().getString(com.dorvinia.lizhi.lzauthorize.R.string.component_oauth_err_msg_time_out));
            }
        }

        // Any non-zero errCode ends the lockout, so the user can request a code again at once.
        if (sceneResult.errCode != 0) {
            // A zero countdown plus an immediate tick restores the button right away. The delayed
            // tick already queued is removed first.
            countdownHandler.removeMessages(0);
            countdown = 0;
            countdownHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Removes the bind listener from the scene queue and cancels any send still in progress.
     */
    public final void release() {
        if (null != bindCase) {
            LZNetCore.getNetSceneQueue().removeNetSceneEndListener(BaseITLiveOp.REQUEST_BIND_PHONE, bindCase);
        }

        if (null != sendCodeCase) {
            sendCodeCase.cancel();
        }
    }
}
