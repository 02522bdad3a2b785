/*
 * Base for gift-sending presenters. It holds the parameters of one send and turns each sendProp
 * call into a SendPropModel request, run on the io scheduler, with results delivered on the main
 * thread to the subclass hooks onSendPropSuccess and onSendPropError. Subclasses choose the send
 * type and count for each request and use postLocalEffect to show the sender's own effect straight
 * away over the event bus.
 */
package com.zentezo.liveprop.presenters;

import android.support.annotation.NonNull;

import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.zentezo.liveprop.component.ISendPropComponent;
import com.zentezo.liveprop.events.LocalPropsEvent;
import com.zentezo.liveprop.models.beans.LivePropEffect;
import com.zentezo.liveprop.models.model.SendPropModel;
import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.MobileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public abstract class SendPropPresenter extends BasePresenter {
    private ISendPropComponent.IModel sendModel;

    /**
     * Effect shown locally for this send; the no-argument constructor leaves it null, so
     * postLocalEffect needs the full constructor.
     */
    public LivePropEffect effect;
    public long liveId;
    public int propId;
    public String senderName;
    public long receiverId;
    public long userId;
    public long propGroupId;
    public int propCount;
    public int sendMode;
    public long lastTime;
    public long sendTime;
    /**
     * Starts empty when the no-argument constructor is used; subclasses may replace it per
     * request.
     */
    public String transactionId = "";

    public SendPropPresenter() {
        sendModel = new SendPropModel();
    }

    public SendPropPresenter(String transactionId, int propId, long receiveId, long liveId,
                             long userId, long propGroupId, String senderName, int sendMode, LivePropEffect effect) {
        this.transactionId = transactionId;
        this.propId = propId;
        this.receiverId = receiveId;
        this.liveId = liveId;
        this.userId = userId;
        this.propGroupId = propGroupId;
        this.senderName = senderName;
        this.sendMode = sendMode;
        this.effect = effect;
        sendModel = new SendPropModel();
    }

    /**
     * Every parameter is passed in rather than read from fields, so a subclass can vary sendType
     * and propCount on each call.
     */
    public void sendProp(long liveId,
                         int propId,
                         long receiverId,
                         long userId,
                         int sendType,
                         int propCount,
                         long propGroupId,
                         String senderName,
                         String transactionId,
                         int sendMode) {
        sendModel.requestLiveSendProp(liveId, propId, receiverId, userId,
                sendType, propCount, propGroupId, senderName, transactionId, sendMode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpBaseObserver<LiZhiLiveProp.ResponseLiveSendProp>(this) {
                    @Override
                    public void onSuccess(LiZhiLiveProp.ResponseLiveSendProp response) {
                        onSendPropSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The base observer's error handling runs first, then the error is logged
                        // and handed to the subclass.
                        super.onError(e);
                        Logz.e(e);
                        onSendPropError(e);
                    }
                });
    }

    public abstract void onSendPropSuccess(LiZhiLiveProp.ResponseLiveSendProp response);

    public abstract void onSendPropError(Throwable e);

    /**
     * Concatenates the device id with the current time in milliseconds; two calls in the same
     * millisecond on one device give the same id.
     */
    public static String generateTransactionId() {
        return MobileUtils.getDeviceId() + System.currentTimeMillis();
    }

    public final void postLocalEffect(int repeatType) {
        // Sets the shared effect object to the largest int weight before posting, so this change
        // is visible to every holder of that object.
        effect.weight = Integer.MAX_VALUE;
        LocalPropsEvent event = new LocalPropsEvent(Collections.singletonList(effect));
        event.repeatType = repeatType;
        EventBus.getDefault().post(event);
    }
}
