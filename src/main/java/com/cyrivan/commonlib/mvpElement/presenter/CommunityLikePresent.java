/*
 * Sends a like or unlike request for a community post and hands the returned CommunityLoveBean to
 * a CommunityLikeLeader on success. No error callback is overridden, so failures get only the base
 * NetPresenter handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.support.annotation.NonNull;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.leader.CommunityLikeLeader;

import retrofit2.Call;

public class CommunityLikePresent extends NetPresenter<CommunityLikeLeader> {

    private NetModel<CommunityLoveBean> netModel;

    public CommunityLikePresent(WorkerManager manager, CommunityLikeLeader leader) {
        super(manager, leader);
        this.netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(CommunityLikeLeader loginLeader, BaseDataBean result, NetEvent event) {
        // The data comes from netModel's last response and is cast; a payload of any other type
        // throws ClassCastException.
        loginLeader.communityLikeSuccess((CommunityLoveBean) netModel.getResponseData().data);

    }


    /**
     * synchronized makes concurrent calls on one instance build and start their requests one at a
     * time; operation is passed to the API unchanged.
     */
    public synchronized void likeCommunity(@NonNull String communityUid,int operation) {

        Call<BaseDataBean<CommunityLoveBean>> call = NetApiProvide.netapi().likeCommunityArticle(communityUid,operation);

        netModel.newEvent().call(call).execute();

    }

}
