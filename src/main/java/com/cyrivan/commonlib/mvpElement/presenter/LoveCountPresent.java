/*
 * Fetches the love count for one video and hands it to LoveCountLeader.getLoveCountSuccess.
 * getLoveCount runs the call on the constructor's NetModel, and success reads the Integer result
 * back from that model instead of from its untyped data argument.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.LoveCountLeader;

import retrofit2.Call;

public class LoveCountPresent extends NetPresenter<LoveCountLeader> {

    public LoveCountPresent(WorkerManager manager, LoveCountLeader leader) {
        super(manager, leader);
        netModel = new NetModel<>(manager, this);
    }

    private NetModel<Integer> netModel;

    @Override
    protected void success(LoveCountLeader leader, BaseDataBean data, NetEvent event) {
        // The boxed Integer goes to the leader unchanged, so an absent count arrives as null
        // rather than 0.
        leader.getLoveCountSuccess(netModel.getResponseData().data);
    }

    public void getLoveCount(String video_uuid) {
        Call<BaseDataBean<Integer>> loveCount = NetApiProvide.netapi().getLoveCount(video_uuid);
        netModel.newEvent().call(loveCount).execute();
    }

}
