/*
 * Fetches a single Double value, with no parameters, and passes it to the leader. getGoldCount
 * starts the request through netModel, and success reads the data field of the response the model
 * stored. Errors get only the base class's handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.WhoStickCountLeader;

import retrofit2.Call;

public class WhoStickCountPresent extends NetPresenter<WhoStickCountLeader> {
    private NetModel<Double> netModel;

    public WhoStickCountPresent(WorkerManager manager, WhoStickCountLeader mvpBaseLeader) {
        super(manager, mvpBaseLeader);
        netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(WhoStickCountLeader mvpBaseLeader, BaseDataBean dataBean, NetEvent eventName) {
        // Passes the boxed Double from the stored response to the leader unchanged.
        mvpBaseLeader.getCountSuccess(netModel.getResponseData().data);
    }

    public void getGoldCount() {
        // Takes no arguments, so each call repeats the same request.
        Call<BaseDataBean<Double>> whoStick = NetApiProvide.netapi().getWhoStick();
        netModel
                .newEvent()
                .call(whoStick)
                .execute();
    }


}
