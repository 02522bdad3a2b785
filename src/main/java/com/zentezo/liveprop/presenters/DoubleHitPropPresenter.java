/*
 * Sends one combo of repeated hits as a single transaction and batches clicks into increment
 * requests. lastSendSuccess is false while an increment or closing request is pending; clicks that
 * arrive meanwhile only update totalSum, and the difference from lastSentSum goes out with a later
 * send. When the view is dismissed, the rest is flushed, and a closing request is then sent once.
 * That happens after an increment succeeds with nothing left, or after any request fails.
 */
package com.zentezo.liveprop.presenters;

import com.zentezo.liveprop.component.ISendPropComponent;
import com.zentezo.liveprop.models.beans.LivePropEffect;
import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.lzlogan.Logz;

public final class DoubleHitPropPresenter extends SendPropPresenter implements ISendPropComponent.IDoubleHitPresenter {
    /**
     * False while a request is pending; the increment and closing paths only send when it is true.
     */
    private boolean lastSendSuccess = false;
    /**
     * Set once the closing request is issued; later clicks and close attempts are ignored.
     */
    private boolean sendEnded = false;
    private int totalSum;
    private int lastSentSum;
    private int currentSendSum;
    private boolean viewGone;

    public DoubleHitPropPresenter(String transactionId,
                                  int propId,
                                  long receiverId,
                                  long liveId,
                                  long userId,
                                  long propGroupId,
                                  String senderName,
                                  int sendMode,
                                  LivePropEffect effect) {
        super(transactionId, propId, receiverId, liveId, userId, propGroupId, senderName, sendMode, effect);
        // Starts as true so the first click can send straight away.
        lastSendSuccess = true;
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
        lastSendSuccess = false;
        super.sendProp(liveId, propId, receiverId, userId, sendType, propCount, propGroupId, senderName, transactionId, sendMode);
    }

    @Override
    public void onSendPropSuccess(LiZhiLiveProp.ResponseLiveSendProp response) {
        lastSendSuccess = true;
        // While the view is still shown, a success does nothing more, and clicks made during the
        // request go out with the next click's delta. Once the view is gone, the rest is flushed,
        // or the series is closed if every hit was sent.
        if (viewGone) {
            Logz.d("RepeatType.REPEAT_TYPE_DOUBLE_HIT == trasantionId = " + transactionId);
            if (lastSentSum != totalSum) {
                sendPropInCreaseSum(totalSum);
            } else {
                if (!sendEnded) {
                    trySendEnd();
                }
            }
        }
    }

    private void trySendEnd() {
        if (sendEnded) {
            Logz.d("isSendEnd == trasantionId = " + transactionId);
            return;
        }
        if (!lastSendSuccess) {
            Logz.d("isSendEnd == lastSendPropSuccessMark is not success");
            return;
        }
        Logz.d("sendEnd() == trasantionId = " + transactionId);
        // Set before sending so a second trigger during the closing request cannot send it again.
        sendEnded = true;
        // send type 3 closes the hit series
        sendProp(liveId, propId, receiverId, userId,
                3, 0, propGroupId, senderName, transactionId, sendMode);
    }

    @Override
    public void onSendPropError(Throwable e) {
        // The failed request is no longer pending, so the closing request may go out.
        lastSendSuccess = true;
        if (!sendEnded) {
            trySendEnd();
        }
    }

    @Override
    public void onClickViewGone() {
        viewGone = true;
        postLocalEffect(3);
        if (lastSentSum != totalSum) {
            sendPropInCreaseSum(totalSum);
        } else {
            trySendEnd();
        }
    }

    @Override
    public void sendPropInCreaseSum(int sum) {
        Logz.d("totalsum " + sum);
        totalSum = sum;
        // A pending request defers sending; totalSum already holds the newest value for the later
        // flush.
        if (!lastSendSuccess) {
            return;
        }
        // lastSentSum 3 and totalSum 7 send a request for 4 and make lastSentSum 7; a repeat with
        // 7 gives 0 and sends nothing.
        currentSendSum = totalSum - lastSentSum;

        lastSentSum = totalSum;
        Logz.d("currentSendSum " + currentSendSum);
        if (currentSendSum == 0) {
            return;
        }
        // send type 2 adds the hits made since the last send
        sendProp(liveId, propId,
                receiverId,
                userId,
                2,
                currentSendSum,
                propGroupId,
                senderName,
                transactionId, sendMode);
    }

    @Override
    public void onHitClick(int sum) {
        if (viewGone) {
            return;
        }
        if (sendEnded) {
            return;
        }
        // Each accepted click grows the local effect by one step and reposts it with repeat type 2
        // before the network send.
        effect.sum += effect.step;
        postLocalEffect(2);
        sendPropInCreaseSum(sum);
    }
}
