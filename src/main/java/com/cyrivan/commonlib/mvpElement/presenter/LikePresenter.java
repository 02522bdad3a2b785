/*
 * Tells LikeLeader through likeSuccess whenever the NetModel created in the constructor reports
 * success. The response body is never read, so the leader learns only that the request went
 * through.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvpElement.leader.LikeLeader;

public class LikePresenter extends NetPresenter<LikeLeader> {
    public LikePresenter(WorkerManager manager, LikeLeader leader) {
        super(manager, leader);
        // Typed to Object because success uses no field of the response.
        netModel = new NetModel<>(manager, this);
    }

    private NetModel<Object> netModel;

    @Override
    protected void success(LikeLeader leader, BaseDataBean data, NetEvent event) {
        leader.likeSuccess();
    }

    public void doLike(String star_uuid) {
        // 不发起任何请求
    }

}
