/*
 * Submits feedback text and tells the leader when the server accepts it. The response payload is
 * typed as Object and never read, because success only calls feedbackSuccess. No failure hooks are
 * overridden, so failures go only to NetPresenter's default handling and the leader hears nothing.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.FeedBackLeader;

import retrofit2.Call;

public class FeedBackPresent extends NetPresenter<FeedBackLeader> {

    private NetModel<Object> feedbackModel;

    public FeedBackPresent(WorkerManager manager, FeedBackLeader leader) {
        super(manager, leader);
        feedbackModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(FeedBackLeader leader, BaseDataBean bean, NetEvent event) {
        leader.feedbackSuccess();
    }

    public void doFeedback(String feedbackText){
        // The text is passed unchanged, and nothing here checks for empty or null input.
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().doFeedback(feedbackText);
        feedbackModel.newEvent().call(call).execute();
    }
}
