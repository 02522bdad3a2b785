/*
 * Asks the server to join an activity by id and notifies the leader when the request succeeds. The
 * response body is typed Object and success never reads it, so only the fact of success reaches
 * the leader. Neither error hook is overridden here, so server or transport errors get the base
 * NetPresenter handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.JoinActivityLeader;

import retrofit2.Call;

/**
 * @description：参加福利活动
 * @PackageName：com.cyrivan.commonlib.mvpElement.presenter
 */


public class JoinActivityPresenter extends NetPresenter<JoinActivityLeader> {
    private NetModel<Object> netModel;

    public JoinActivityPresenter(WorkerManager manager, JoinActivityLeader leader) {
        super(manager, leader);
        netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(JoinActivityLeader leader, BaseDataBean dataBean, NetEvent event) {
        leader.joinActivitySuccess();
    }


    /**
     * 参加福利活动
     * @param id 活动 Id
     *
     */
    public void joinActivity(String id) {
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().joinWelfareActivity(id);
        netModel.newEvent().call(call).execute();
    }
}
