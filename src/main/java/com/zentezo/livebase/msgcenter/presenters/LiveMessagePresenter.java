/*
 * Pulls live messages for a liveId per op and delivers them to the view on the main thread. Each
 * request sends the ack last stored for that op. The model's response is mapped on an io thread,
 * where the next ack and the interval are saved before the compressed message body is unzipped and
 * parsed. A response with a non-zero rcode or no msg becomes an empty LiveMessages rather than an
 * error.
 */
package com.zentezo.livebase.msgcenter.presenters;

import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.zentezo.livebase.msgcenter.component.LiveMessageComponent;
import com.zentezo.livebase.msgcenter.models.bean.LiveCompressWrapper;
import com.zentezo.livebase.msgcenter.models.bean.LiveMessages;
import com.zentezo.livebase.msgcenter.models.model.LiveMessageModel;
import com.cylavik.livemessage.LiZhiLiveMessage;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 控制层
 */

public class LiveMessagePresenter extends BasePresenter implements LiveMessageComponent.IPresenter {

    /**
     * Holds the latest ack per op, sent with the next request for that op. ConcurrentHashMap
     * rejects null keys, so op must be non-null.
     */
    private ConcurrentHashMap<Long, String> mAcks = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Long, Integer> mIntervals = new ConcurrentHashMap<>();
    private LiveMessageComponent.IView mView;
    private LiveMessageComponent.IModel mIModel = new LiveMessageModel();

    public LiveMessagePresenter(LiveMessageComponent.IView mView) {
        this.mView = mView;
    }

    @Override
    public void requestLiveMsg(final long liveId, final Long op) {
        // On the first request for an op the ack is null, and the request packet leaves it out.
        mIModel.requestLiveMsg(liveId, mAcks.get(op), op).subscribeOn(Schedulers.io())
                .map(new Function<LiZhiLiveMessage.ResponseLiveMessage, LiveMessages>() {
            @Override
            public LiveMessages apply(LiZhiLiveMessage.ResponseLiveMessage responseLiveMessage) throws Exception {
                // Interval and ack are saved whatever the rcode, but only when positive or
                // non-empty, so a response without them keeps the previous values.
                if (responseLiveMessage.hasInterval() && responseLiveMessage.getInterval() > 0) {
                    mIntervals.put(op, responseLiveMessage.getInterval());
                }

                if (responseLiveMessage.hasAck() && !TextUtils.isEmpty(responseLiveMessage.getAck())) {
                    mAcks.put(op, responseLiveMessage.getAck());
                }
                // The body is decoded only when rcode is 0 and msg is present. A null parse result
                // falls back to an empty LiveMessages.
                if (responseLiveMessage.hasRcode() && responseLiveMessage.getRcode() == 0) {
                    if (responseLiveMessage.hasMsg()) {
                        LiveCompressWrapper msg = LiveCompressWrapper.from(responseLiveMessage.getMsg());
                        LiveMessages liveMessages = LiveMessages.parse(LiveCompressWrapper.getUnGzipData(msg));
                        if (liveMessages == null) {
                            return new LiveMessages();
                        }
                        return liveMessages;
                    }
                }
                return new LiveMessages();
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MvpBaseObserver<LiveMessages>(this) {
            @Override
            public void onSuccess(LiveMessages liveMessages) {
                // Delivery is skipped when the view is gone or the result has no msgs list.
                if (mView != null && liveMessages != null && liveMessages.msgs != null) {
                    mView.onMsgs(liveMessages, op);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mIModel != null) {
            this.mIModel.onDestroy();
        }
    }

    /**
     * 0 until a response for this op has carried a positive interval.
     */
    public int getInterval(Long op) {
        Integer interval = mIntervals.get(op);
        return interval == null ? 0 : interval;
    }
}
