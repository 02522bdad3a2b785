/*
 * Fetches an unread count as an Integer and passes it to a CommentUnReadLeader.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.CommentUnReadLeader;

import retrofit2.Call;

public class CommentUnReadPresenter extends NetPresenter<CommentUnReadLeader> {

    private NetModel<Integer> netModel;

    public CommentUnReadPresenter(WorkerManager workerManager, CommentUnReadLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }

    /**
     * Synchronized on this presenter, so concurrent callers enter one at a time while the event is
     * built and started.
     */
    public synchronized void getCommentUnRead() {
        Call<BaseDataBean<Integer>> unReadCount = NetApiProvide.netapi().getUnReadCount(1);
        netModel.newEvent().call(unReadCount).execute();
    }

    @Override
    protected void success(CommentUnReadLeader leader, BaseDataBean result, NetEvent event) {
        // The cast allows a null body, in which case the leader receives null and must handle it
        // before unboxing.
        Integer responseData = (Integer) netModel.getResponseData().data;
        leader.getCommentUnReadSuccess(responseData);
    }
}
