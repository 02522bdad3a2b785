/*
 * Fetches the first five entries of the support gold list and gives the whole result bean to the
 * leader. getSupportGold runs the call through the NetModel made in the constructor, and success
 * reads the typed bean back from that model; errors use the base NetPresenter handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportGoldLeader;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * <p>描述：助力值列表 Presenter
 */
public class SupportGoldPresenter extends NetPresenter<SupportGoldLeader> {

    private NetModel<SupportGoldBean> netModel;

    public SupportGoldPresenter(WorkerManager workManager, SupportGoldLeader leader) {
        super(workManager, leader);
        netModel = new NetModel<>(workManager, this);
    }

    @Override
    protected void success(SupportGoldLeader leader, BaseDataBean baseDataBean, NetEvent netEvent) {
        leader.getSupportGoldSuccess(netModel.getResponseData().data);
    }


    public void getSupportGold() {
        HashMap<String, Object> map = new HashMap<>();
        // Page and size are fixed at 1 and 5, so this only ever requests the first page of five
        // entries.
        map.put("pageNo",1);
        map.put("pageSize",5);
        Call<BaseDataBean<SupportGoldBean>> call = NetApiProvide.netapi().querySupportGoldList(map);
        netModel.newEvent().call(call).execute();
    }
}
