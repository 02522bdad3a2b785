/*
 * Deletes cart entries by id and signals a DeleteCartLeader on success. All ids go in one request,
 * the Object response body is not read, and errors get only the base NetPresenter handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.DeleteCartLeader;

import java.util.List;

import retrofit2.Call;

public class DeleteCartPresent extends NetPresenter<DeleteCartLeader> {

    private NetModel<Object> signModel;

    public DeleteCartPresent(WorkerManager manager, DeleteCartLeader leader) {
        super(manager, leader);
        this.signModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(DeleteCartLeader mLeader, BaseDataBean result, NetEvent event) {
        mLeader.deleteCartSuccess();
    }



    /**
     * Every id travels in a single call; the list is handed to the API unchanged.
     */
    public void deleteCart(List<String> ids){

        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().deleteCart(ids);

        signModel.newEvent().call(call).execute();

    }
}
