/*
 * Fetches vote details for one content item and passes the DetailVoteBean to the leader.
 * setContentId sends the request through the NetModel, and success reads the typed payload back
 * from that model. Errors are left to NetPresenter's defaults.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailVoteBean;
import com.cyrivan.commonlib.mvpElement.leader.DetailVoteLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class DetailVotePresenter extends NetPresenter<DetailVoteLeader> {

    private NetModel<DetailVoteBean> beanNetModel;

    public DetailVotePresenter(WorkerManager manager, DetailVoteLeader leader) {
        super(manager, leader);
        beanNetModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(DetailVoteLeader leader, BaseDataBean bean, NetEvent event) {
        leader.getVoteSucceed(beanNetModel.getResponseData().data);

    }

    public void setContentId(String contentId) {
        // The user id is read from UserSp on each call and is not cached in the presenter.
        Call<BaseDataBean<DetailVoteBean>> call = NetApiProvide.netapi().getDetailVote(contentId, UserSp.getUserId());
        beanNetModel.newEvent().call(call).execute();
    }
}
