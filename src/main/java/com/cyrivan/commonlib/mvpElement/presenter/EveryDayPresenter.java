/*
 * Loads the daily list and hands its rows to the leader, or calls onError when the request fails.
 * setRequestData takes no arguments and runs a fixed call through the NetModel. Server error codes
 * and transport failures are handled the same way: base handling first, then the leader callback
 * if a leader is still attached.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayBean;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayLeader;

import retrofit2.Call;

public class EveryDayPresenter extends NetPresenter<EveryDayLeader> {

    private NetModel<EveryDayBean> beanNetModel;

    public EveryDayPresenter(WorkerManager manager, EveryDayLeader leader) {
        super(manager, leader);
        beanNetModel = new NetModel<>(manager, this);
    }


    @Override
    protected void success(EveryDayLeader leader, BaseDataBean bean, NetEvent event) {
        // Only the rows list is passed on, and the rest of EveryDayBean is dropped here.
        leader.onSucceed(beanNetModel.getResponseData().data.rows);

    }

    public void setRequestData() {
        Call<BaseDataBean<EveryDayBean>> call = NetApiProvide.netapi().getEveryDay();
        beanNetModel.newEvent().call(call).execute();
    }

    @Override
    public void onCodeError(BaseDataBean bean, NetEvent event) {
        super.onCodeError(bean, event);
        // mLeader() may be null, and then only the base handling runs.
        if (mLeader() == null) {
            return;
        }
        mLeader().onError();
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        if (mLeader() == null) {
            return;
        }
        mLeader().onError();
    }
}
