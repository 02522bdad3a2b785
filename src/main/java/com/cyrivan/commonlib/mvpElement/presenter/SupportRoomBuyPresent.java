/*
 * Sends a purchase request for a support room, built from the caller's form values, and tells the
 * SupportRoomBuyLeader when it succeeds. commitSupportBuy copies each argument into a
 * SupportRoomBuy body and runs the call through netModel. success ignores the reply body and only
 * notifies the leader. Failures get no leader callback here and go only to NetPresenter's own
 * handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.request.SupportRoomBuy;
import com.cyrivan.commonlib.mvpElement.leader.SupportRoomBuyLeader;

import retrofit2.Call;

public class SupportRoomBuyPresent extends NetPresenter<SupportRoomBuyLeader> {
    public SupportRoomBuyPresent(WorkerManager manager, SupportRoomBuyLeader mFatherLeader) {
        super(manager, mFatherLeader);
        netModel = new NetModel<>(manager, this);
    }

    /**
     * The model is typed as Object because no field of the reply is read.
     */
    private NetModel<Object> netModel;

    @Override
    protected void success(SupportRoomBuyLeader leader, BaseDataBean bean, NetEvent event) {
        leader.commitSupportRoomSuccess();
    }

    public void commitSupportBuy(String starName,String clubName,String name,String wxNumber, int type,String pavilionId) {
        // Arguments are copied as given with no checking of their own, so null strings go into the
        // body unchanged.
        SupportRoomBuy supportRoomBuy = new SupportRoomBuy();
        supportRoomBuy.starName = starName;
        supportRoomBuy.clubName = clubName;
        supportRoomBuy.name = name;
        supportRoomBuy.type = type;
        supportRoomBuy.wxNumber = wxNumber;
        supportRoomBuy.pavilionId = pavilionId;
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().commitSupportRoomBuy(supportRoomBuy);
        netModel.newEvent().call(call).execute();
    }
}
