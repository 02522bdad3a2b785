/*
 * Deletes one content item by uid and reports success to a DeleteLeader through
 * deleteContentSuccess. The response body is an Object that is never read. No error callback is
 * overridden, so failures see only the base NetPresenter handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.DeleteLeader;

import retrofit2.Call;

public class DeleteContentPresenter extends NetPresenter<DeleteLeader> {

    private NetModel<Object> netModel;

    public DeleteContentPresenter(WorkerManager manager, DeleteLeader iview) {
        super(manager, iview);
        netModel = new NetModel<>(manager, this);

    }

    @Override
    protected void success(DeleteLeader deleteCommentLeader, BaseDataBean result, NetEvent event) {
        deleteCommentLeader.deleteContentSuccess();

    }

    public void deleteContent(String uid) {

        // Each call opens a fresh event on the shared model before it executes.
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().deleteContent(uid);

        netModel.newEvent().call(call).execute();
    }
}
