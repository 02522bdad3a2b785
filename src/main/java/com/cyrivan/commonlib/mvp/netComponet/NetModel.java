/*
 * Retrofit callback that turns each response into exactly one outcome: success, code error or
 * request error. It sets the matching state on the call's NetEvent and stores the body, then
 * forwards to the weakly held leader unless intercepted; once the leader is gone, results are
 * dropped.
 */
package com.cyrivan.commonlib.mvp.netComponet;

import android.support.annotation.NonNull;

import com.cyrivan.commonlib.mvp.baseComponent.models.base.RetrofitModel;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;

import java.util.WeakHashMap;

import retrofit2.Response;

public class NetModel<ContentData> extends RetrofitModel<BaseDataBean<ContentData>, NetLeader<ContentData>> implements NetCallBack<ContentData> {

    /**
     * The body stored most recently across all calls; getResponseData(call) returns the one for a
     * given call.
     */
    private BaseDataBean<ContentData> mResponseData;
    /**
     * Keyed weakly by call, so an entry disappears once its call is no longer referenced
     * elsewhere.
     */
    private WeakHashMap<retrofit2.Call, BaseDataBean<ContentData>> mData = new WeakHashMap<>();

    public NetModel(WorkerManager manager, NetLeader<ContentData> leader) {
        super(manager, leader);
    }

    public BaseDataBean<ContentData> getResponseData() {
        return mResponseData;
    }

    public BaseDataBean<ContentData> getResponseData(retrofit2.Call call) {
        return mData.get(call);
    }


    /**
     * @param call     请求
     * @param response 响应
     */
    @Override
    public void onResponse(@NonNull retrofit2.Call<BaseDataBean<ContentData>> call, @NonNull Response<BaseDataBean<ContentData>> response) {
        NetEvent netEvent = getEvent(call);
        if (!response.isSuccessful()) {
            //响应错误，HTTP 状态码非 2xx
            netEvent.setState(NetEvent.STATE_RESPONSE_CODE_ERROR);
            // For a non-2xx response a bean is built from the HTTP status line; for example a 404
            // is stored with status 404 and reported as a code error.
            BaseDataBean<ContentData> dataBean = new BaseDataBean<>();
            dataBean.status = response.code();
            dataBean.message = response.message();
            mResponseData = dataBean;
            mData.put(call, dataBean);
            onCodeError(mResponseData, netEvent);
            return;
        }
        BaseDataBean dataBean = response.body();
        if (response.code() == -12000) {
            // This branch reports the raw body and stores nothing.
            netEvent.setState(NetEvent.STATE_RESPONSE_CODE_ERROR);
            onCodeError(dataBean, netEvent);
            return;
        }
        //响应体为空
        if (dataBean == null) {
            // A 2xx response with no body is a request error with a null throwable, and nothing is
            // stored.
            netEvent.setState(NetEvent.STATE_RESPONSE_ERROR);
            onRequestError(getEvent(call), null);
            return;
        }
        mResponseData = dataBean;
        mData.put(call, dataBean);
        // The body's own status decides: HTTP 200 with status 500 is stored and reported as a code
        // error; only status 200 reaches onSuccess.
        if (dataBean.status != 200) {
            //内容错误，响应码非200
            netEvent.setState(NetEvent.STATE_RESPONSE_CODE_ERROR);
            onCodeError(dataBean, netEvent);
            return;
        }
        netEvent.setState(NetEvent.STATE_RESPONSE_SUSSEED);
        onSuccess(dataBean, netEvent);
    }

    @Override
    public void onFailure(@NonNull retrofit2.Call<BaseDataBean<ContentData>> call, @NonNull Throwable t) {
        NetEvent netEvent = getEvent(call);
        // Transport failures, which have no response, are always request errors carrying the
        // throwable.
        netEvent.setState(NetEvent.STATE_RESPONSE_ERROR);
        onRequestError(netEvent, t);
        t.getMessage();
    }

    @Override
    public void onSuccess(BaseDataBean<ContentData> dataBean, NetEvent event) {
        NetLeader<ContentData> leader = mLeader();
        if (leader == null) {
            return;
        }
        // With onInterceptEvent returning false here, the result goes on to the leader's
        // onSuccess.
        if (onInterceptEvent(event)) {
            onEndEvent(event);
        } else {
            leader.onSuccess(dataBean, event);
        }

    }

    @Override
    public void onCodeError(BaseDataBean<ContentData> dataBean, NetEvent event) {
        NetLeader<ContentData> leader = mLeader();
        if (leader == null) {
            return;
        }
        if (onInterceptEvent(event)) {
            onEndEvent(event);
        } else {
            leader.onCodeError(dataBean, event);
        }
    }


    @Override
    public void onRequestError(NetEvent event, Throwable t) {
        NetLeader<ContentData> leader = mLeader();
        if (leader == null) {
            return;
        }
        if (onInterceptEvent(event)) {
            onEndEvent(event);
        } else {
            leader.onRequestError(event, t);
        }
    }

    @Override
    public void onEndEvent(NetEvent event) {
        // Only the leader check runs; reached when a subclass makes onInterceptEvent return true,
        // and then the leader receives no callback.
        NetLeader<ContentData> leader = mLeader();
        if (leader == null) {
            return;
        }

    }

    @Override
    public boolean onInterceptEvent(NetEvent event) {
        // False by default, so every outcome is forwarded to the leader.
        return false;
    }
}
