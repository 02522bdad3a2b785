/*
 * Deletes one comment by id and tells a DeleteCommentLeader when the request succeeds.
 * deleteComment starts the call through the NetModel; the response body is typed as Object and
 * never read.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.DeleteCommentLeader;

import retrofit2.Call;

public class DeleteCommentPresenter extends NetPresenter<DeleteCommentLeader> {

    /**
     * This field is package-private, unlike the private models in the sibling presenters, so other
     * code in the same package can reach it.
     */
    NetModel<Object> netModel;

    public DeleteCommentPresenter(WorkerManager manager, DeleteCommentLeader commentLeader) {
        super(manager, commentLeader);
        netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(DeleteCommentLeader deleteCommentLeader, BaseDataBean result, NetEvent event) {
        deleteCommentLeader.deleteSuccess();
    }

    public void deleteComment(String commentId) {

        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().deleteComment(commentId);

        netModel.newEvent().call(call).execute();
    }
}
