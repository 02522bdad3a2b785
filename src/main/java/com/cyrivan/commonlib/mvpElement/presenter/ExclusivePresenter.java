/*
 * Fetches the exclusive content and delivers the ExclusiveBean to the leader, or calls
 * getExclusiveError on failure. getExclusive takes no parameters and runs its call through the
 * NetModel, and success reads the typed payload back from that model. Both error overrides call
 * the base method first, so its handling is kept, and then notify the leader only if mLeader() is
 * not null.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ExclusiveBean;
import com.cyrivan.commonlib.mvpElement.leader.ExclusiveLeader;

import retrofit2.Call;

public class ExclusivePresenter extends NetPresenter<ExclusiveLeader> {

    private NetModel<ExclusiveBean> netModel;

    public ExclusivePresenter(WorkerManager manager, ExclusiveLeader leader) {
        super(manager, leader);
        netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(ExclusiveLeader leader, BaseDataBean bean, NetEvent event) {
        // The bean argument is ignored, and the typed data comes from netModel's response.
        leader.getExclusiveSuccess(netModel.getResponseData().data);
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        if (mLeader() == null) {
            return;
        }
        mLeader().getExclusiveError();
    }

    @Override
    public void onCodeError(BaseDataBean bean, NetEvent event) {
        super.onCodeError(bean, event);
        if (mLeader() == null) {
            return;
        }
        mLeader().getExclusiveError();
    }

    public void getExclusive(){
        Call<BaseDataBean<ExclusiveBean>> call = NetApiProvide.netapi().getExclusive();
        netModel.newEvent().call(call).execute();
    }
}
