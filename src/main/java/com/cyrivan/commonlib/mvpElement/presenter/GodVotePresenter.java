/*
 * Submits a vote for a show and returns the server's GodVoteBean to the leader. joinShowVote sends
 * only the show id, with no user id added here, through the NetModel. When the request succeeds,
 * the success hook reads the model's stored response and passes its data to the leader's method of
 * the same name. No error hook is overridden, so failures fall through to the base NetPresenter
 * handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodVoteBean;
import com.cyrivan.commonlib.mvpElement.leader.GodVoteLeader;

import retrofit2.Call;

public class GodVotePresenter extends NetPresenter<GodVoteLeader> {
    private NetModel<GodVoteBean> model;

    public GodVotePresenter(WorkerManager manager, GodVoteLeader leader) {
        super(manager, leader);
        model = new NetModel<>(manager,this);
    }

    @Override
    protected void success(GodVoteLeader leader, BaseDataBean dataBean, NetEvent event) {
        leader.joinShowVote(model.<GodVoteBean>getResponseData().data);
    }

    public void joinShowVote(String showId) {
        Call<BaseDataBean<GodVoteBean>> call = NetApiProvide.netapi().joinShowVote(showId);
        model.newEvent().call(call).execute();
    }


}
