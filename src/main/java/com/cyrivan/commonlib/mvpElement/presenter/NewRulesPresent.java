/*
 * Sends a code to the server and passes the returned EveryDayRewardBean to NewRulesLeader through
 * saveEveryDaySucceed. newRules starts the call on a NetModel bound to this presenter, and success
 * reads the typed payload back from that model instead of using the untyped bean argument. Errors
 * are left to NetPresenter.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;

import retrofit2.Call;

public class NewRulesPresent extends NetPresenter<NewRulesLeader> {
    
    /**
     * Typed to EveryDayRewardBean so the success callback gets the reward bean without casting.
     */
    private NetModel<EveryDayRewardBean> netModel;

    public NewRulesPresent(WorkerManager workerManager, NewRulesLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager,this);
    }

    @Override
    protected void success(NewRulesLeader leader, BaseDataBean bean, NetEvent event) {
        leader.saveEveryDaySucceed(netModel.getResponseData().data);
    }
    
    public void newRules(String code){
        Call<BaseDataBean<EveryDayRewardBean>> call =
                NetApiProvide.netapi().getNewRules(code);
        netModel.newEvent()
                .call(call)
                .execute();
    }
}
