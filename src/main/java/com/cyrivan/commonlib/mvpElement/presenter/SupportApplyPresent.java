/*
 * Sends an application for support funds for one activity and tells the leader when it succeeds.
 * The response body is typed as Object and never read; success only signals completion. Failures
 * go through the base NetPresenter handling, since no error callbacks are overridden here.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.SupportApplyLeader;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * <p>描述：申请助力资金
 */
public class SupportApplyPresent extends NetPresenter<SupportApplyLeader> {

    private NetModel<Object> netModel;

    public SupportApplyPresent(WorkerManager workManager, SupportApplyLeader leader) {
        super(workManager, leader);
        netModel = new NetModel<>(workManager, this);
    }

    @Override
    protected void success(SupportApplyLeader leader, BaseDataBean baseDataBean, NetEvent netEvent) {
        leader.applySuccess();
    }

    public void applySupport(String id, String alipayAccount, String alipayUserName, int payType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activityId",id);
        map.put("type",payType);
        // Alipay fields are sent only when both are non-null; if either is null, neither goes. For
        // example, an account with a null name sends only activityId and type.
        if (alipayAccount != null && alipayUserName != null){
            map.put("alipayAccount",alipayAccount);
            map.put("alipayUsername",alipayUserName);
        }
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().applySupportMoney(map);
        netModel.newEvent().call(call).execute();
    }
}
