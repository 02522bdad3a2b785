/*
 * Loads the first few partners of a support activity and hands their rows to the
 * SupportPartnerLeader. getSupportPartner builds the paging map and runs the call through mModel.
 * success then reads the rows from the response that mModel holds. Errors get no leader callback
 * here and are left to NetPresenter's own handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.support.annotation.NonNull;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportPartnerBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportPartnerLeader;

import java.util.HashMap;

import retrofit2.Call;

public class SupportPartnerPresent extends NetPresenter<SupportPartnerLeader> {
    public SupportPartnerPresent(WorkerManager manager, SupportPartnerLeader mFatherLeader) {
        super(manager, mFatherLeader);
        mModel = new NetModel<>(manager, this);
    }
    private NetModel<SupportPartnerBean> mModel;

    @Override
    protected void success(SupportPartnerLeader leader, BaseDataBean bean, NetEvent event) {
        leader.getPartnerSuccess(mModel.getResponseData().data.rows);
    }

    public void getSupportPartner(@NonNull String id) { //活动id
        HashMap<String, Object> parama = new HashMap<>();
        // Page and size are fixed, so every call asks for page 1 with five rows and never moves
        // further.
        parama.put("pageNo", 1);
        parama.put("pageSize", 5);
        Call<BaseDataBean<SupportPartnerBean>> call = NetApiProvide.netapi().querySupportDetail(id, parama);
        mModel.newEvent().call(call).execute();
    }
}
