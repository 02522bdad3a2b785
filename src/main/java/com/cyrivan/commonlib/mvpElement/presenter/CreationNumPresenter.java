/*
 * Requests the count of content items linked to a commodity and reports it to a CreationNumLeader.
 * findCountNum starts the request, and on success the Integer payload from the model's stored
 * response is handed to the leader. Errors get only the base handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.CreationNumLeader;

import retrofit2.Call;

public class CreationNumPresenter extends NetPresenter<CreationNumLeader> {

    private NetModel<Integer> netModel;

    public CreationNumPresenter(WorkerManager manager, CreationNumLeader iview) {
        super(manager, iview);
        netModel = new NetModel<>(manager, this);

    }

    @Override
    protected void success(CreationNumLeader creationNumLeader, BaseDataBean result, NetEvent event) {
        // A null data value passes through as a null Integer; a payload that is not an Integer
        // throws ClassCastException.
        creationNumLeader.getCreationNumSuccess((Integer) netModel.getResponseData().data);
    }

    public void findCountNum(String commodity) {
        Call<BaseDataBean<Integer>> call = NetApiProvide.netapi().findContentNum(commodity);
        netModel.newEvent().call(call).execute();
    }
}
