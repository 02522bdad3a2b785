/*
 * Sends hits one at a time, each as its own transaction: every click generates a fresh
 * transactionId and requests one prop with send type 1. The server reply drives the local
 * animation. When the reply's action has bit 0x01 of propEvent set and carries an effect, that
 * effect gets top weight and is posted as a local event with repeat type 1. Failures are ignored.
 */
package com.zentezo.liveprop.presenters;

import com.zentezo.liveprop.component.ISendPropComponent;
import com.zentezo.liveprop.events.LocalPropsEvent;
import com.zentezo.liveprop.models.beans.LivePropAction;
import com.zentezo.liveprop.models.beans.LivePropEffect;
import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.lzlogan.Logz;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public final class SingleHitPropPresenter extends SendPropPresenter implements ISendPropComponent.IDoubleHitPresenter {

    /**
     * Set when the view is dismissed; onHitClick does not check it, so clicks still send
     * afterwards.
     */
    private boolean clickedViewGone;

    public SingleHitPropPresenter(String transactionId,
                                  int propId,
                                  long receiveId,
                                  long liveId,
                                  long userId,
                                  long propGroupId,
                                  String senderName,
                                  int sendMode,
                                  LivePropEffect effect) {
        super(transactionId, propId, receiveId, liveId, userId, propGroupId, senderName, sendMode, effect);
    }

    @Override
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
        super.sendProp(liveId, propId, receiverId, userId, sendType, propCount, propGroupId, senderName, transactionId, sendMode);
    }

    @Override
    public void onSendPropSuccess(LiZhiLiveProp.ResponseLiveSendProp response) {
        if (response.hasLivePropAction()) {
            LivePropAction livePropAction = LivePropAction.from(response.getLivePropAction());
            // Bit 0x01 of propEvent gates the local animation; other bits are not read here.
            if ((livePropAction.propEvent & 0x01) == 0x01) {
                if (livePropAction.propEffect != null) {
                    Logz.d("receiMessage " + livePropAction.propEffect.toString());
                    // Top weight for the server-supplied effect, the same as postLocalEffect gives
                    // the sender's own effect.
                    livePropAction.propEffect.weight = Integer.MAX_VALUE;
                    LocalPropsEvent event = new LocalPropsEvent(Collections.singletonList(livePropAction.propEffect));
                    event.repeatType = 1;
                    EventBus.getDefault().post(event);
                }
            }
        }
    }

    @Override
    public void onSendPropError(Throwable e) {

    }

    @Override
    public void onClickViewGone() {
        clickedViewGone = true;
    }

    @Override
    public void sendPropInCreaseSum(int sum) {
        Logz.d("totalsum " + sum);
        // The sum argument is only logged; each request carries a count of 1.
        transactionId = generateTransactionId();
        // every single hit is sent as its own transaction
        sendProp(liveId,
                propId,
                receiverId,
                userId,
                1,
                1,
                propGroupId,
                senderName,
                transactionId, sendMode);
    }

    @Override
    public void onHitClick(int sum) {
        sendPropInCreaseSum(sum);

    }
}
