/*
 * Runs Retrofit calls for a model and tracks them so they can be cancelled. Each instance
 * registers its own Call-to-NetEvent map in a static map keyed by the instance. execute records a
 * call and enqueues it with the model as callback, so subclass callbacks can find the matching
 * event through getEvent. Both maps hold their keys weakly.
 */
package com.cyrivan.commonlib.mvp.baseComponent.models.base;

import com.cyrivan.commonlib.mvp.baseComponent.basicRelation.Leader;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.MvpModel;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetEventModel;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * {@inheritDoc}
 * <p>
 * 基于Retrofit的MvpModel，封装了和网络相关的逻辑。<br/>
 * <br/>
 * <p>
 * 维护了全局Call列表，以及当前Call列表。<br/>
 * <br/>
 * <p>
 * 当前Call列表中的所有Call将在RetrofitModel被销毁时cancel。
 * 全局Call列表中的所有Call将在调用{@link #cancelAllGlobal}时cancel。<br/>
 * <br/>
 */
public abstract class RetrofitModel<D, L extends Leader> extends MvpModel<L> implements Callback<D>, NetEventModel<Call> {
    /**
     * 所有Call列表
     */
    private static WeakHashMap<Object, WeakHashMap<Call, NetEvent<Call>>> mAllNetEvents = new WeakHashMap<Object, WeakHashMap<Call, NetEvent<Call>>>();
    /**
     * 当前Model所有Call列表
     */
    private WeakHashMap<Call, NetEvent<Call>> mNetEvents = new WeakHashMap<Call, NetEvent<Call>>();

    public RetrofitModel(WorkerManager workerMgr, L leader) {
        super(workerMgr, leader);
        // Registering in the constructor is what lets cancelAllGlobal reach this model's calls.
        mAllNetEvents.put(this, mNetEvents);
    }

    @Override
    public void execute(NetEvent<Call> event) {
        // Recording the event before enqueue means getEvent already finds it when the response
        // callback runs.
        mNetEvents.put(event.mCall, event);
        event.mCall.enqueue(this);
    }

    public void execute(Call call) {
        // Wraps a bare call in a new event bound to this model, then follows the same path as
        // execute(NetEvent).
        execute(new NetEvent<Call>(this).call(call));
    }

    /**
     * 创建一个与当前{@link MvpModel}绑定的{@link NetEvent}
     */
    public NetEvent<Call> newEvent() {
        return new NetEvent<>(this);
    }

    /**
     * 获取该Call对应的NetEvent
     */
    protected NetEvent<Call> getEvent(Call call) {
        return mNetEvents.get(call);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        cancelAll();
    }

    /**
     * 取消当前Model中所有自动取消的网络请求
     */
    private void cancelAll() {
        for (Map.Entry<Call, NetEvent<Call>> entry : mNetEvents.entrySet()) {
            // Only events flagged isAutoCancel are cancelled; other calls keep running after
            // destroy, and calls already cancelled are skipped.
            if (entry.getValue().isAutoCancel) {
                Call call = entry.getKey();
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 取消所有的网络请求
     */
    public static void cancelAllGlobal() {
        // Ignores isAutoCancel: every tracked call of every registered model that is not already
        // cancelled gets cancelled.
        for (WeakHashMap<Call, NetEvent<Call>> netEvents : mAllNetEvents.values()) {
            Set<Call> calls = netEvents.keySet();
            for (Call call : calls) {
                if (!call.isCanceled()) call.cancel();
            }
        }
    }

}
