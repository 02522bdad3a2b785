/*
 * Sends an edited MemberInfoBean to the server and tells ModifyMemberInfoLeader when the request
 * succeeds. The reply body is never read, so success only calls modifyMemberInfoSucceed. With no
 * error overrides here, failures are left entirely to NetPresenter's own handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;
import com.cyrivan.commonlib.mvpElement.leader.ModifyMemberInfoLeader;

import retrofit2.Call;

public class ModifyMemberInfoPresenter extends NetPresenter<ModifyMemberInfoLeader> {

    /**
     * Typed Object because only whether the request succeeded matters, not what the reply
     * contains.
     */
    private NetModel<Object> mModifyMemberInfoModel;

    public ModifyMemberInfoPresenter(WorkerManager workerManager, ModifyMemberInfoLeader leader) {
        super(workerManager, leader);
        mModifyMemberInfoModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(ModifyMemberInfoLeader leader, BaseDataBean bean, NetEvent event) {
        leader.modifyMemberInfoSucceed();
    }

    public void modifyMemberInfo(MemberInfoBean memberInfoBean){
        // The whole bean is handed to the API call as the request argument.
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().modifyMemberInfo(memberInfoBean);
        mModifyMemberInfoModel.newEvent()
                .call(call)
                .execute();
    }
}
