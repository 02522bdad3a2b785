/*
 * Sends a batch of reviews for one journey to the server and tells the leader once the save
 * succeeds. saveReview builds the Retrofit call and runs it through the single NetModel, which was
 * created with this presenter as its callback target. success then calls leader.saveSuccess()
 * without reading any response data.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ReviewBean;
import com.cyrivan.commonlib.mvpElement.leader.SaveReviewBatchLeader;

import java.util.List;

import retrofit2.Call;

public class SaveReviewBatchPresenter extends NetPresenter<SaveReviewBatchLeader> {

    /**
     * Model that runs the save request; its response type is Object because no payload is ever
     * read from it.
     */
    private NetModel<Object> mQiniuTokenModel;

    public SaveReviewBatchPresenter(WorkerManager workerManager, SaveReviewBatchLeader leader) {
        super(workerManager, leader);
        mQiniuTokenModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(SaveReviewBatchLeader leader, BaseDataBean moduleBean, NetEvent event) {
        leader.saveSuccess();
    }



    public void saveReview(List<ReviewBean> reviewBeanList, String journeyId) {
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().saveCommentsBatch(reviewBeanList, journeyId);
        mQiniuTokenModel.newEvent().call(call).execute();
    }
}
