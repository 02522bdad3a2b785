/*
 * Looks up the like count for one uuid and passes it to LikeNumLeader.getLikeNumSuccess.
 * findLikeNum runs the findLoveNum call on the NetModel built in the constructor, and success
 * reads the Integer result back from that model.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.LikeNumLeader;

import retrofit2.Call;

public class LikeNumPresenter extends NetPresenter<LikeNumLeader> {
    public LikeNumPresenter(WorkerManager manager, LikeNumLeader leader) {
        super(manager, leader);
        netModel = new NetModel<>(manager, this);
    }

    private NetModel<Integer> netModel;

    @Override
    protected void success(LikeNumLeader leader, BaseDataBean data, NetEvent event) {
        // The boxed Integer goes to the leader as is, so a missing count arrives as null rather
        // than 0.
        leader.getLikeNumSuccess(netModel.getResponseData().data);
    }

    public void findLikeNum(String uuid) {
        Call<BaseDataBean<Integer>> love = NetApiProvide.netapi().findLoveNum(uuid);
        netModel.newEvent().call(love).execute();
    }

}
