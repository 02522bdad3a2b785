/*
 * Loads one detail record by id for the current user and reports either the GodDetailBean or a
 * failure to the leader. getGodShowDetail sends the call through the NetModel, and success
 * forwards the response data. A server code error and a transport error each run the base handling
 * first and then fire the same error callback, so the view sees a single failure path.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.support.annotation.NonNull;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.GodShowDetailLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class GodShowDetailPresent  extends NetPresenter<GodShowDetailLeader> {
    private NetModel<GodDetailBean> netModel;

    public GodShowDetailPresent(WorkerManager manager, GodShowDetailLeader leader) {
        super(manager, leader);
        netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(GodShowDetailLeader leader, BaseDataBean dataBean, NetEvent event) {
        leader.getGodShowDetailSuccess(netModel.<GodDetailBean>getResponseData().data);
    }

    @Override
    public void onCodeError(BaseDataBean dataBean, NetEvent event) {
        super.onCodeError(dataBean, event);
        // The null check skips the callback when mLeader returns no leader, instead of throwing.
        GodShowDetailLeader leader = mLeader();
        if (leader == null) return;
        leader.getGodShowDetailError();
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        // Same order as the code-error path: base handling first, then the shared error callback.
        super.onRequestError(event, e);
        GodShowDetailLeader leader = mLeader();
        if (leader == null) return;
        leader.getGodShowDetailError();
    }


    //根据ID获取大神信息
    public void getGodShowDetail(@NonNull String id) {
        Call<BaseDataBean<GodDetailBean>> call = NetApiProvide.netapi().getGodShowDetail(id, UserSp.getUserId());
        netModel.newEvent().call(call).execute();
    }
}
