/*
 * Fetches the answer grade for a submission and hands it to LastCommitLeader. commitAnswer builds
 * the call from customid and runs it on the NetModel created in the constructor with this
 * presenter as its callback. success later reads the parsed result back from that same model
 * rather than from its data argument.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LastCommitBean;
import com.cyrivan.commonlib.mvpElement.leader.LastCommitLeader;

import retrofit2.Call;

public class LastSubmitPresenter extends NetPresenter<LastCommitLeader> {
    private NetModel<LastCommitBean> beanNetModel;

    public LastSubmitPresenter(WorkerManager manager, LastCommitLeader leader) {
        super(manager, leader);
        beanNetModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(LastCommitLeader leader, BaseDataBean data, NetEvent event) {
        // The typed LastCommitBean is read from the model because the data parameter is a raw
        // BaseDataBean without that type.
        leader.getAnswerGrade(beanNetModel.getResponseData().data);
    }

    public void commitAnswer(String customid) {
        Call<BaseDataBean<LastCommitBean>> answerGrade = NetApiProvide.netapi().getAnswerGrade(customid);
        beanNetModel.newEvent().call(answerGrade).execute();
    }
}
