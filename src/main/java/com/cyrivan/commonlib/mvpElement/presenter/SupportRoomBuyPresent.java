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

/**
 * Submits a support room purchase. Success carries no data, so the model is typed Object.
 */
public class SupportRoomBuyPresent extends NetPresenter<SupportRoomBuyLeader> {
    public SupportRoomBuyPresent(WorkerManager manager, SupportRoomBuyLeader mFatherLeader) {
        super(manager, mFatherLeader);
        netModel = new NetModel<>(manager, this);
    }

    private NetModel<Object> netModel;

    @Override
    protected void success(SupportRoomBuyLeader leader, BaseDataBean bean, NetEvent event) {
        leader.commitSupportRoomSuccess();
    }

    /**
     * The names map by position, not by meaning: name1 is starName, name2 is clubName, name3 is
     * name, and name4 is wxNumber. Keep this order when calling.
     */
    public void commitSupportBuy(String name1,String name2,String name3,String name4, int type,String pavilionId) {
        SupportRoomBuy supportRoomBuy = new SupportRoomBuy();
        supportRoomBuy.starName = name1;
        supportRoomBuy.clubName = name2;
        supportRoomBuy.name = name3;
        supportRoomBuy.type = type;
        supportRoomBuy.wxNumber = name4;
        supportRoomBuy.pavilionId = pavilionId;
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().commitSupportRoomBuy(supportRoomBuy);
        // The leader is told only on success. Errors go to the base NetPresenter handlers.
        netModel.newEvent().call(call).execute();
    }
}
