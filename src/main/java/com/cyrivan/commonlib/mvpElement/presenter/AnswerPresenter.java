/*
 * Loads the question list for a content id and passes its rows to the leader. setContentId does
 * more than store the id: it fires the getSubjectList request straight away on beanNetModel.
 * success later reads rows from that model's stored reply.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AnswerQuestBean;
import com.cyrivan.commonlib.mvpElement.leader.AnswerQuesterLeader;

import retrofit2.Call;

public class AnswerPresenter extends NetPresenter<AnswerQuesterLeader> {
    /**
     * This is the only model here, and success reads its last reply.
     */
    private NetModel<AnswerQuestBean> beanNetModel;


    public AnswerPresenter(WorkerManager workerManager, AnswerQuesterLeader leader) {
        super(workerManager, leader);
        beanNetModel = new NetModel<>(workerManager, this);
    }


    @Override
    protected void success(AnswerQuesterLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        leader.getQuestSucceed(beanNetModel.getResponseData().data.rows);
    }


    public void setContentId(String id) {
        // Each call starts a new request, so calling twice sends two.
        Call<BaseDataBean<AnswerQuestBean>> call = NetApiProvide.netapi().getSubjectList(id);
        beanNetModel.newEvent().call(call).execute();
    }

}
