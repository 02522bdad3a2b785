/*
 * Submits the options a user picked for one content item and tells the VoteSubmitLeader when the
 * server accepts them. The response payload is not used.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailVoteBean;
import com.cyrivan.commonlib.mvpElement.leader.VoteSubmitLeader;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class VoteSubmitPresenter extends NetPresenter<VoteSubmitLeader> {


    /**
     * Runs the vote submission. Its response payload is never read by success.
     */
    private NetModel<BaseDataBean<Object>> mChangePasswordModel;

    public VoteSubmitPresenter(WorkerManager manager, VoteSubmitLeader leader) {
        super(manager, leader);
        mChangePasswordModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(VoteSubmitLeader leader, BaseDataBean baseBean, NetEvent netEvent) {
        leader.voteSuccess();
    }

    /**
     * Builds the request body as a map of four keys: the content id, the user id read from UserSp
     * at submit time, the selected options list as given, and voteType fixed at 0. The list is put
     * into the map directly, so changing it before the request is sent would change what is
     * submitted.
     */
    public void voteSubmit(String id, List<DetailVoteBean.VoteOptionModelListBean> selectVote) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("contentId", id);
        hashMap.put("userId", UserSp.getUserId());
        hashMap.put("voteOptionModelList", selectVote);
        hashMap.put("voteType", 0);
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().voteSubmit(hashMap);
        mChangePasswordModel.newEvent().call(call).execute();
    }

}
