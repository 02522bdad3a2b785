/*
 * Requests an identity code for the phone number in the view and runs a 60-tick resend countdown
 * on the main thread. sendIdentifyCode starts the countdown and sends a signed request in one
 * step. Each one-second tick from the handler updates the view until the count runs out and the
 * send button is shown again. end() stops the countdown early through resetCount when the request
 * fails, and removeListener unregisters and drops the handler so no further ticks are scheduled.
 */
package com.dorvinia.lizhi.lzauthorize.usecace;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.R;
import com.dorvinia.lizhi.lzauthorize.contract.PhoneIdentityContract;
import com.dorvinia.lizhi.lzauthorize.network.scene.ITLKitPhoneCodeSendScene;
import com.dorvinia.lizhi.lzauthorize.utils.PhoneUtil;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;
import com.dorvinia.cylavik.network.LZNetCore;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.basecore.ITNetSceneEnd;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.Md5Util;
import com.dorvinia.cylavik.sdk.platformtools.MobileUtils;

import java.lang.ref.WeakReference;

/**
 * 发送手机验证码
 */
public class SendIdentityCodeCase implements ITNetSceneEnd {

    private static final int MSG_WHAT_UPDATE_TIME = 0;
    /**
     * Countdown length in ticks; one tick is posted per second.
     */
    private final int maxAfterCount = 60;
    private int afterCount;//发送验证码之后的等待时间
    /**
     * True from a send until the count reaches zero or below; while it is true, sendIdentifyCode
     * does nothing.
     */
    private boolean afterCounting = false;

    /**
     * Set to null by stopAndRemoveTimer, after which every timer call is skipped.
     */
    private SendIdentityCodeHandler timerHandler;

    private PhoneIdentityContract.View  view;

    public SendIdentityCodeCase(PhoneIdentityContract.View view) {
        this.view = view;
        timerHandler = new SendIdentityCodeHandler(this);
    }

    public void sendIdentifyCode() {
        if (!afterCounting) {
            //发送验证码
            afterCounting = true;
            afterCount = maxAfterCount;
            view.showSendAfterCount(afterCount);
            // The first tick fires one second later; each tick then posts the next one itself.
            startOrKeepTimer(1 * 1000);

            String prefix = view.getPhoneCode();
            // phoneCode holds the view's phone number and prefix holds the view's phone code; both
            // go to PhoneUtil.linkPhone.
            String phoneCode = view.getPhoneNumber();
            // A value from 0 to 999; it and timeStamp are computed once, so extra and the
            // signature carry the same pair.
            int serialNumber = (int) (Math.random() * 1000);
            long timeStamp = System.currentTimeMillis();
            String extra = getExtra(phoneCode, serialNumber, timeStamp);
            String ticket = "";

            ITLKitPhoneCodeSendScene scene = new ITLKitPhoneCodeSendScene(ticket, PhoneUtil.linkPhone(prefix,
                    phoneCode), extra, getSign(phoneCode, serialNumber, timeStamp));
            LZNetCore.getNetSceneQueue().send(scene);
        }
    }

    private String getExtra(String phoneCode, int serialNumber, long timeStamp) {
        return String.format("%s+%s+%d+%d", phoneCode, MobileUtils.getDeviceId(), timeStamp, serialNumber);
    }

    private String getSign(String phoneCode, int serialNumber, long timeStamp) {
        // MD5 over device id, serial, timestamp, a fixed literal and the phone number joined by
        // '+', in a different order from getExtra.
        return Md5Util.getMD5String(String.format("%s+%d+%d+%s+%s", MobileUtils.getDeviceId(), serialNumber, timeStamp, "LIZHI", phoneCode));
    }

    public void addListener() {
        LZNetCore.getNetSceneQueue().addNetSceneEndListener(8706, this);
    }

    public void removeListener() {
        LZNetCore.getNetSceneQueue().removeNetSceneEndListener(8706, this);
        stopAndRemoveTimer();
    }

    @Override
    public void end(int sceneType, int errCode, String errMsg, ITNetSceneBase sceneBase) {
        Ln.d("LzLive_LZAuthorize SendIdentityCodeCase errCode=%d, errMsg=%s", errCode, errMsg);

        if (ShowUtil.isSceneSuccess(sceneType, errCode)) {
            LKitPassport.ResponseLKitPhoneCodeSend response = ((ITLKitPhoneCodeSendScene) sceneBase).reqResp.getResponse().pbResp;
            if (response != null && response.hasRcode()) {
                // A nonzero rcode ends the countdown so the user can ask again at once; with rcode
                // 0 the countdown keeps running.
                if (response.getRcode() != 0) {
                    resetCount();
                }

                // A server prompt is preferred; otherwise the rcode is mapped locally, including
                // the success text for 0.
                if (response.hasPrompt() && response.getPrompt().hasMsg() && !response.getPrompt().getMsg().isEmpty()) {
                    ShowUtil.showToast(response.getPrompt().getMsg());
                } else {
                    ShowUtil.showToast(getMsgByCode(response.getRcode()));
                }
            }
        } else {
            // Transport failures reset the countdown without any toast.
            resetCount();
        }
    }

    /**
     * Sets the count to 0, drops the pending tick and posts a new one at once; that tick takes the
     * count to -1, which clears afterCounting and shows the send button.
     */
    private void resetCount() {
        //发送验证码出错
        afterCount = 0;
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_WHAT_UPDATE_TIME);
        }
        startOrKeepTimer();
    }

    private String getMsgByCode(int code) {
        String msg;
        switch (code) {
            case 0:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_send_identifying_code_success);
                break;
            case 2:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_invalid_phone);
                break;
            case 3:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_phone_out_limit);
                break;
            case 4:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_device_out_limit);
                break;
            case 5:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_phone_out_limit_today);
                break;
            case 6:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_phone_out_limit_hour);
                break;
            default:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_time_out);
                break;
        }
        return msg;
    }

    /**
     * Trace: after a send the count is 60, the first tick makes it 59 and shows it, and the tick
     * that reaches 0 shows the button instead of rescheduling.
     */
    private void updateRefreshTime() {
        afterCount--;
        if (afterCount <= 0) {
            afterCounting = false;
            if(view != null)
                view.showSendBtnAvailable();
        } else {
            if(view != null)
                view.showSendAfterCount(afterCount);
            startOrKeepTimer(1 * 1000);
        }
    }

    private void startOrKeepTimer() {
        startOrKeepTimer(0);
    }

    /**
     * A delay of 0 still posts a message, so the tick runs later on the main looper rather than
     * inside this call.
     */
    private void startOrKeepTimer(long delay) {
        if (timerHandler != null) {
            if (delay > 0)
                timerHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE_TIME, delay);
            else
                timerHandler.sendEmptyMessage(MSG_WHAT_UPDATE_TIME);
        }
    }

    private void stopAndRemoveTimer() {
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_WHAT_UPDATE_TIME);
            timerHandler = null;
        }
    }

    /**
     * Bound to the main looper so ticks and view updates run on the main thread; the weak
     * reference lets the case be collected while messages are pending, and a tick that finds it
     * gone does nothing.
     */
    private static final class SendIdentityCodeHandler extends Handler {
        WeakReference<SendIdentityCodeCase> mSendIdentityCodeCase;

        public SendIdentityCodeHandler(SendIdentityCodeCase s) {
            super(Looper.getMainLooper());
            mSendIdentityCodeCase = new WeakReference<>(s);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mSendIdentityCodeCase.get() != null)
                mSendIdentityCodeCase.get().updateRefreshTime();
        }
    }
}
