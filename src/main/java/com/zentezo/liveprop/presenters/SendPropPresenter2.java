/*
 * Sends a gift or a parcel item and reacts to the send response. Each request overload copies its
 * item into inherited fields (transaction id, propId, counts, price) and calls sendProp; the
 * success handler later reads those same fields back. The success handler decodes bit flags in the
 * response action: bit 1 with an effect plays it once its local resource is ready, bit 2 updates
 * the coin balance, and bits 4 and 8 report a used package. For combo gifts it starts the
 * double-hit view. It also works out how many more sends the user can afford from the coin
 * balance, falling back to the parcel count.
 */
package com.zentezo.liveprop.presenters;

import com.zentezo.liveprop.component.ISendPropComponent;
import com.zentezo.liveprop.manager.LiveZipPackageDownloadManager;
import com.zentezo.liveprop.models.beans.LiveParcelProduct;
import com.zentezo.liveprop.models.beans.LivePropCount;
import com.zentezo.liveprop.models.beans.LivePropEffect;
import com.zentezo.liveprop.models.beans.LivePropProduct;
import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.lzlogan.Logz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正式发送处理层
 */
public final class SendPropPresenter2 extends SendPropPresenter implements ISendPropComponent.ISendPresenter {

    /**
     * May be null; every use outside the local-url callback checks it first.
     */
    private ISendPropComponent.IView view;

    /**
     * Set by the parcel overload and cleared by the product overload. It feeds the fallback combo
     * limit when the coin balance yields 0.
     */
    public int productCount;

    public SendPropPresenter2(ISendPropComponent.IView view) {
        super();
        this.view = view;
    }

    @Override
    public void requestLiveSendProp(LivePropProduct livePropProduct, long userId, LivePropCount livePropCount, long liveId, int scene, int sendMode) {
        // repeat 1 on the product is a combo gift: propCount becomes 1 and sendProp gets 2; repeat
        // 2 sets propCount to 2 and sendProp gets 1.
        int repeat;
        if (livePropProduct.repeat == 1) {
            this.propCount = 1;
            repeat = 2;//连击
        } else {
            // Any other repeat value leaves propCount as an earlier send set it, and sendProp gets
            // 1.
            if (livePropProduct.repeat == 2)
                this.propCount = 2;
            repeat = 1;
        }
        this.transactionId = generateTransactionId();
        // The scene goes in above the low four bits: scene 2 and type 3 give 32 | 3 = 35. A type
        // of 16 or more would overlap the scene bits.
        this.propId = scene << 4 | livePropProduct.type;
        // With no count object, receiverId and sendTime keep the values from the previous send.
        if (livePropCount != null) {
            receiverId = livePropCount.countId;
            sendTime = livePropCount.count;
        }
        this.liveId = liveId;
        // rawData, productId and price are stored in the inherited senderName, propGroupId and
        // lastTime fields; the success handler reads propGroupId and lastTime again for the combo
        // view and the affordable-count maths.
        senderName = livePropProduct.rawData;
        propGroupId = livePropProduct.productId;
        this.userId = userId;
        this.sendMode = sendMode;
        if (view != null)
            view.showProgress();
        this.productCount = 0;
        this.lastTime = livePropProduct.price;
        sendProp(liveId, propId, receiverId, userId, repeat, 1, propGroupId, senderName, transactionId, sendMode);
    }

    /**
     * Same as the product overload, except productCount takes the parcel's count, so the combo
     * limit can fall back to it.
     */
    @Override
    public void requestLiveSendProp(LiveParcelProduct livePropProduct, long userId, LivePropCount livePropCount, long liveId, int scene, int sendMode) {
        int repeat;
        if (livePropProduct.repeat == 1) {
            this.propCount = 1;
            repeat = 2;//连击
        } else {
            if (livePropProduct.repeat == 2)
                this.propCount = 2;
            repeat = 1;
        }
        this.transactionId = generateTransactionId();
        this.propId = scene << 4 | livePropProduct.type;
        if (livePropCount != null) {
            receiverId = livePropCount.countId;
            sendTime = livePropCount.count;
        }
        this.liveId = liveId;
        senderName = livePropProduct.rawData;
        propGroupId = livePropProduct.productId;
        this.userId = userId;
        this.sendMode = sendMode;
        if (view != null)
            view.showProgress();
        // Reset to 0 by the product overload, so a parcel count from an earlier send does not
        // carry over.
        this.productCount = livePropProduct.count;
        this.lastTime = livePropProduct.price;
        sendProp(liveId, propId, receiverId, userId, repeat, 1, propGroupId, senderName, transactionId, sendMode);
    }

    @Override
    public void onSendPropSuccess(LiZhiLiveProp.ResponseLiveSendProp responseLiveSendProp) {
        if (view != null) {
            if (responseLiveSendProp.hasLivePropAction()) {
                LiZhiLiveProp.StructLivePropAction livePropAction = responseLiveSendProp.getLivePropAction();

                // propEvent is a bit set; several actions can arrive in one response.
                if (livePropAction.hasPropEvent()) {
                    //播放礼物
                    if ((livePropAction.getPropEvent() & 1) == 1 && livePropAction.hasPropEffect()) {
                        // Kept on a field because the local-url callback and the combo view read
                        // it after this method returns.
                        this.effect = LivePropEffect.fromLiZhiLiveProp(livePropAction.getPropEffect());
                        Logz.tag("SendPropPresenter").i("sendPropSuccessed livePropEffect transactionId: " + effect.transactionId + ", name: " + effect.propName + ", sum: " + effect.sum);

                        long packageId = effect.getPropPackageId();
                        // On this path the progress indicator stays up until the manager reports
                        // the package's local url.
                        LiveZipPackageDownloadManager.getInstance().getPropLocalUrl(liveId, packageId, new LiveZipPackageDownloadManager.PropLocalUrlListner() {
                            @Override
                            public void onLocalUrlCallBack(final String localUrl) {
                                view.dissmissProgress();
                                postLocalEffect(1);
                                // Only combo sends (propCount 1 or 2) open the double-hit view,
                                // and a sendTime of -1 skips it.
                                if (propCount == 1 || propCount == 2) {// 连击
                                    if (sendTime != -1) {
                                        view.initDoubleHitPresenter(liveId, propId, receiverId, userId, 2, propGroupId, senderName, transactionId, sendMode, effect, propCount);
                                        int max = 0;
                                        long coinCount = parseCoinCount(responseLiveSendProp);
                                        if (lastTime > 0) {
                                            // max is how many more rounds the balance pays for:
                                            // 1000 coins at price 10 with sum 3 gives 1000 / 30 =
                                            // 33. A sum of 0 counts as 1, and a price of 0 or less
                                            // leaves max at 0.
                                            max = (int)(coinCount / (lastTime * (effect.sum == 0 ? 1 : effect.sum)));
                                        }
                                        if (0 < productCount && max == 0 && sendMode == 8275) {
                                            // Used only for sendMode 8275 when coins give 0 and a
                                            // parcel count is set: a count of 10 with step 2 gives
                                            // (10 - 2) / 2 = 4. A step of 0 counts as 1.
                                            max = (productCount - effect.step) / (effect.step == 0 ? 1 : effect.step);
                                        }
                                        Logz.d("max == " + max);
                                        view.showHitView(sendMode, propGroupId, effect.sum, effect.step, max);
                                    }
                                }
                            }
                        });
                    } else
                        view.dissmissProgress();

                    // Runs whether or not bit 1 was set, so the coin balance reaches the view even
                    // when no effect plays; the callback above parses it again for its own use.
                    parseCoinCount(responseLiveSendProp);
                    //换背景
                    if ((livePropAction.getPropEvent() & 4) == 4) {
                        Logz.d("LivePropEvent.PROP_EVENT_BG_CHANGE");
                        if (view != null) {
                            view.onPackageUsedSuccess();
                        }
                    }
                    //换头像
                    if ((livePropAction.getPropEvent() & 8) == 8) {
                        Logz.d("LivePropEvent.PROP_EVENT_AVATER_CHANGE");
                        if (view != null) {
                            view.onPackageUsedSuccess();
                        }
                    }
                } else
                    view.dissmissProgress();
            } else
                view.dissmissProgress();
        }
    }

    /**
     * Returns the balance only when bit 2 is set, and 0 otherwise. The value comes from
     * propRawData JSON such as {"walletCoin":{"coinCount":500}}, which gives 500.
     */
    private long parseCoinCount(LiZhiLiveProp.ResponseLiveSendProp responseLiveSendProp) {
        long coinCount = 0;
        if ((responseLiveSendProp.getLivePropAction().getPropEvent() & 2) == 2) {
            //获取数据
            if (responseLiveSendProp.getLivePropAction().hasPropRawData()) {
                try {
                    JSONObject jsonObject = new JSONObject(responseLiveSendProp.getLivePropAction().getPropRawData());
                    if (jsonObject.has("walletCoin")) {
                        JSONObject walletCoinJsonObject;
                        walletCoinJsonObject = jsonObject.getJSONObject("walletCoin");
                        // A missing coinCount or malformed JSON throws JSONException, which is
                        // caught, leaving the result at 0.
                        coinCount = walletCoinJsonObject.getLong("coinCount");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Logz.d("LivePropEvent.PROP_EVENT_COIN,coinCount=" + coinCount);
            // With bit 2 set, the view is told the balance even when it parsed as 0.
            if (view != null)
                view.onCoinChange(coinCount);
        }
        return coinCount;
    }

    @Override
    public void onSendPropError(Throwable e) {
        Logz.e(e);
        if (view != null) {
            view.dissmissProgress();
            view.onError();
        }
    }
}
