/*
 * Sends a collect request for one product on behalf of the user stored in UserSp, and passes the
 * Boolean from the response to a CollectProductLeader.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.CollectProductLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class CollectProductPresent extends NetPresenter<CollectProductLeader> {

    public CollectProductPresent(WorkerManager workerManager, CollectProductLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }

    /**
     * Declared after the constructor without an initializer, so the constructor's assignment
     * stands.
     */
    private NetModel<Boolean> netModel;

    @Override
    protected void success(CollectProductLeader leader, BaseDataBean result, NetEvent event) {
        // A null body reaches the leader as null, because the cast to Boolean allows it.
        leader.collectSuccess((Boolean) netModel.getResponseData().data);
    }

    public void collectProduct(String productId) {
        // The user id is read from UserSp each time this runs, so the request uses whichever id is
        // stored at that moment.
        Call<BaseDataBean<Boolean>> sign = NetApiProvide.netapi().collectProduct(UserSp.getUserId(),productId);
        netModel.newEvent().call(sign).execute();
    }
}
