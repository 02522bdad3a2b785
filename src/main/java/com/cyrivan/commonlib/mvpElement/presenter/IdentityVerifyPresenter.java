/*
 * Submits identity details and tells the leader when the server accepts them. The public
 * identityVerify packs the name, card number and photo into a map keyed userName, idCard and
 * idCardPhoto. It then hands the map to a private synchronized overload that builds and runs the
 * call. The response body is typed Object and success ignores it, signalling only that the request
 * succeeded.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.IdentityVerifyLeader;

import java.util.HashMap;

import retrofit2.Call;

/**
 * @description：身份认证
 */

public class IdentityVerifyPresenter extends NetPresenter<IdentityVerifyLeader> {
    private NetModel<Object> mIdentityVerifyModel;

    public IdentityVerifyPresenter(WorkerManager manager, IdentityVerifyLeader leader) {
        super(manager, leader);
        mIdentityVerifyModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(IdentityVerifyLeader leader, BaseDataBean dataBean, NetEvent event) {
        leader.identityVerifySucceed();
    }

    //传入参数 提交信息
    public void identityVerify(String name, String idCardNo, String positive) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", name);
        params.put("idCard", idCardNo);
        params.put("idCardPhoto", positive);
        // Overload resolution picks the private HashMap version here, because the argument is one
        // map rather than three strings.
        identityVerify(params);

    }

    /**
     * 验证身份信息提交
     *
     * @param params 提交参数
     */

    private synchronized void identityVerify(HashMap<String, Object> params) {
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().identityVerify(params);
        mIdentityVerifyModel.newEvent().call(call).execute();
    }

}
