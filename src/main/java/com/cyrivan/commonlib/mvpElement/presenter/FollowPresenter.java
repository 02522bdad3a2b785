/*
 * Requests the follow count for a content item and reports the Integer result to the leader.
 * getFollowCountSuccess(String) starts the request through the NetModel. Success then reads the
 * count back from that model and calls the leader's getFollowCountSuccess. Failures get only the
 * base handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.FollowLeader;

import retrofit2.Call;

public class FollowPresenter extends NetPresenter<FollowLeader> {

    private NetModel<Integer> netModel;

    public FollowPresenter(WorkerManager manager, FollowLeader leader) {
        super(manager, leader);

        netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(FollowLeader leader, BaseDataBean bean, NetEvent event) {
        leader.getFollowCountSuccess(netModel.getResponseData().data);

    }

    public void getFollowCountSuccess(String contentId) {
        Call<BaseDataBean<Integer>> call = NetApiProvide.netapi().getFollowCount(contentId);
        netModel.newEvent().call(call).execute();
    }
}
