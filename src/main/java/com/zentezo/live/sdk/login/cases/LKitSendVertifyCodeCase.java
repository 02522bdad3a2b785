/*
 * Requests a phone verification code through the Rx scene wrapper. sendVertifyCode2 builds a plain
 * signature and an MD5 verify hash from the phone, the device id, the current time and a random
 * nonce. It then sets the shared loading flag and subscribes a SendVertifyCodeObserver. That
 * observer clears the flag and forwards the result to the listener set with setListener. The
 * subscription is kept so cancel can drop it, and cancel clears the flag itself because the
 * observer will then never run.
 */
package com.zentezo.live.sdk.login.cases;

import android.text.TextUtils;

import com.zentezo.live.sdk.LzLiveSession;
import com.zentezo.livebase.common.models.network.LKitSceneWrapper;
import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.network.scene.ITLKitPhoneCodeSendScene;
import com.dorvinia.lizhi.lzauthorize.utils.PhoneUtil;
import com.dorvinia.cylavik.network.rxscene.BaseSceneWrapper;
import com.dorvinia.cylavik.network.rxscene.model.SceneResult;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.Md5Util;
import com.dorvinia.cylavik.sdk.platformtools.MobileUtils;

import java.security.SecureRandom;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class LKitSendVertifyCodeCase {
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Package-private so that SendVertifyCodeObserver can read it; while it is null, results are
     * dropped.
     */
    OnSendVertifyCodeListener listener;
    private Disposable disposable;

    public final void setListener(OnSendVertifyCodeListener listener) {
        this.listener = listener;
    }

    public final void sendVertifyCode2(String scene, String phoneCode, String phone) {
        try {
            String phoneNumber = phone;
            // The nonce ranges from 0 to 999 inclusive. The same nonce and time go to both
            // builders, so the signature and the hash describe the same request.
            int nonce = RANDOM.nextInt(1000);
            long currentTime = System.currentTimeMillis();
            // The request is sent only when the joined phone and both derived strings are
            // non-empty. Otherwise the method returns without touching the loading flag.
            if (!TextUtils.isEmpty(PhoneUtil.linkPhone(phoneCode, phoneNumber))
                    && !TextUtils.isEmpty(buildSignature(phoneNumber, nonce, currentTime))
                    && !TextUtils.isEmpty(buildVerifyHash(phoneNumber, nonce, currentTime))) {
                // While another login-kit request is running, this returns silently and no
                // listener callback fires.
                if (LzLiveSession.getInst().isLoginKitLoading()) {
                    return;
                }
                LzLiveSession.getInst().setIsLoginKitLoading(true);
                // The builders are called again here with the same nonce, time and phone, so they
                // produce the strings that were just checked.
                LKitSceneWrapper.getInstance()
                        .sendVertifyCode(scene, PhoneUtil.linkPhone(phoneCode, phone),
                                buildSignature(phoneNumber, nonce, currentTime),
                                buildVerifyHash(phoneNumber, nonce, currentTime))
                        .asObservable()
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public final void accept(Disposable it) throws Exception {
                                // The disposable is captured at subscribe time so that cancel can
                                // reach it.
                                disposable = it;
                            }
                        })
                        .subscribe(new SendVertifyCodeObserver(this));
            }
        } catch (Exception e) {
            // Exceptions are logged, not rethrown, so the caller gets no listener callback for
            // them.
            Ln.e(e);
        }
    }

    private static String buildSignature(String phone, int nonce, long time) {
        // The fields are joined with plus signs: phone, device id, time, nonce. For example, phone
        // "861234", time 1000 and nonce 7 give "861234+<device id>+1000+7".
        return String.format("%s+%s+%d+%d", phone, MobileUtils.getDeviceId(), time, nonce);
    }

    private static String buildVerifyHash(String phone, int nonce, long time) {
        // The order differs from the signature: device id, nonce, time, salt constant, phone. With
        // the same inputs, the MD5 is taken over "<device id>+7+1000+YOUR_SIGN_SALT+861234".
        return Md5Util.getMD5String(String.format("%s+%d+%d+%s+%s", MobileUtils.getDeviceId(), nonce, time, "YOUR_SIGN_SALT", phone));
    }

    /**
     * Disposing drops the subscription and clears the shared loading flag, since the observer
     * will no longer run.
     */
    public final void cancel() {
        // It acts only on a live subscription. Calling cancel before any send, or twice, does
        // nothing and leaves alone a flag that another case may have set.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            LzLiveSession.getInst().setIsLoginKitLoading(false);
        }
    }

    public interface OnSendVertifyCodeListener {
        void onSendVertifyCodeSuccess(SceneResult<LKitPassport.ResponseLKitPhoneCodeSend> result, ITLKitPhoneCodeSendScene scene);

        void onSendVertifyCodeFail(BaseSceneWrapper.SceneException error);
    }

}
