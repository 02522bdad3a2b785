/*
 * Sits between a model and the leader. On success it runs the subclass's success hook, then
 * forwards to the leader unless intercepted; error callbacks are forwarded directly. Nothing
 * reaches the leader after it is collected or cleared on destroy.
 */
package com.cyrivan.commonlib.mvp.netComponet;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.MvpPresenter;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;

public abstract class NetPresenter<L extends NetLeader> extends MvpPresenter<L> implements NetLeader {

    /**
     * Consulted only for successful events; true keeps a success from reaching the leader, while
     * errors always pass through.
     */
    protected boolean mIntercept = false;

    public NetPresenter(WorkerManager manager, L leader) {
        super(manager, leader);
    }

    @Override
    public void onSuccess(BaseDataBean dataBean, NetEvent event) {
        L leader = mLeader();
        if (leader == null) {
            return;
        }
        // Runs before the forwarding decision, so the subclass processes the data even when
        // mIntercept suppresses the leader callback.
        success(leader, dataBean, event);

        if (onInterceptEvent(event)) {
            onEndEvent(event);
        } else {
            leader.onSuccess(dataBean, event);
        }
    }

    @Override
    public void onCodeError(BaseDataBean dataBean, NetEvent event) {
        L leader = mLeader();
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
    public void onRequestError(NetEvent event, Throwable throwable) {
        L leader = mLeader();
        if (leader == null) {
            return;
        }
        if (onInterceptEvent(event)) {
            onEndEvent(event);
        } else {
            leader.onRequestError(event, throwable);
        }
    }

    @Override
    public void onEndEvent(NetEvent event) {

    }

    @Override
    public boolean onInterceptEvent(NetEvent event) {
        // Example: a STATE_RESPONSE_SUSSEED event with mIntercept true returns true and calls the
        // empty onEndEvent; a code-error event returns false whatever mIntercept is.
        if (event.getState() == NetEvent.STATE_RESPONSE_SUSSEED) {
            return mIntercept;
        }
        return false;
    }

    /**
     * 对本次响应的数据正常处理；（成功时候）
     */
    protected abstract void success(L leader, BaseDataBean dataBean, NetEvent event);

}
