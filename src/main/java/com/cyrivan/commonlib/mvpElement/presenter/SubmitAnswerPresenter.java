/*
 * Submits an answer to a question and hands the server's returned bean to the leader. commitAnswer
 * builds the call and runs it through the NetModel made in the constructor, and success reads the
 * typed result back from that model. No error callbacks are overridden, so failures go only
 * through the base NetPresenter handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommitAnswerBean;
import com.cyrivan.commonlib.mvpElement.leader.CommitAnswerLeader;

import retrofit2.Call;

/**
 * <p>描述：提交回答 Presenter
 */
public class SubmitAnswerPresenter extends NetPresenter<CommitAnswerLeader> {

    private NetModel<CommitAnswerBean> beanNetModel;

    public SubmitAnswerPresenter(WorkerManager workManager, CommitAnswerLeader leader) {
        super(workManager, leader);
        beanNetModel = new NetModel<>(workManager, this);
    }

    @Override
    protected void success(CommitAnswerLeader leader, BaseDataBean baseDataBean, NetEvent netEvent) {
        // Uses the model's typed response, not the untyped baseDataBean argument.
        leader.commitSuccess(beanNetModel.getResponseData().data);
    }

    public void commitAnswer(String questionId, String content, String path) {
        Call<BaseDataBean<CommitAnswerBean>> call = NetApiProvide.netapi().submitAnswer(questionId, content, path);
        beanNetModel.newEvent().call(call).execute();
    }
}
