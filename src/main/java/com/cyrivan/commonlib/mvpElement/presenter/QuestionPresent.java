/*
 * Loads the question list in one request and hands the QuestionBean to a QuestionLeader.
 * getQuestion builds a parameter map and executes it through netModel, and success reads the
 * parsed data back from the same model. Errors fall through to the NetPresenter base with no
 * leader callback.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QuestionBean;
import com.cyrivan.commonlib.mvpElement.leader.QuestionLeader;

import java.util.HashMap;

import retrofit2.Call;

public class QuestionPresent extends NetPresenter<QuestionLeader> {

    private NetModel<QuestionBean> netModel;

    public QuestionPresent(WorkerManager workerManager, QuestionLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(QuestionLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        leader.getQuestionSuccess(netModel.getResponseData().data);
    }

    public void getQuestion() {
        HashMap<String, Object> map = new HashMap<>();
        // Always requests page 1 with a page size of 999, so whatever the server returns in that
        // one page is all the leader gets. No later pages are fetched.
        map.put("pageNo", 1);
        map.put("pageSize", 999);
        Call<BaseDataBean<QuestionBean>> call = NetApiProvide.netapi().queryQuestion(map);
        netModel.newEvent().call(call).execute();
    }
}
