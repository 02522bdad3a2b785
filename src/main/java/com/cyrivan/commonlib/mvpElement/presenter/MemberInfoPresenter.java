/*
 * Fetches the member profile for a given token and user id through a NetModel bound to this
 * presenter, and routes the outcome to MemberInfoLeader. On success the payload's type is written
 * to shared preferences under the literal key "key" and its nickname to UserSp, and only then is
 * the leader given the bean. Both the error-code path and the failed-request path run the base
 * handling first, then report getMemberInfoError.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;
import com.cyrivan.commonlib.mvpElement.leader.MemberInfoLeader;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class MemberInfoPresenter extends NetPresenter<MemberInfoLeader> {

    /**
     * Typed to MemberInfoBean so success can read a typed payload back from its stored response.
     */
    private NetModel<MemberInfoBean> mMemberInfoModel;

    public MemberInfoPresenter(WorkerManager workerManager, MemberInfoLeader leader) {
        super(workerManager, leader);
        mMemberInfoModel = new NetModel<>(workerManager,this);
    }

    @Override
    protected void success(MemberInfoLeader leader, BaseDataBean bean, NetEvent event) {
        // The payload is taken from the model's stored response rather than the untyped bean
        // argument, and it must be present here because its fields are read straight away.
        MemberInfoBean data = mMemberInfoModel.getResponseData().data;
        // Both stores are written before the leader callback, so anything the leader reads from
        // them already holds the new values.
        SharedPreferencesUtil.putData("key", data.type);
        UserSp.setNick(data.nickname);
        leader.getMemberInfoSucceed(data);
    }

    public void getMemberInfo(String token, String userId){
        Call<BaseDataBean<MemberInfoBean>> call = NetApiProvide.netapi().getMemberInfoTwo(token, userId); // 获取会员信息
        mMemberInfoModel.newEvent()
                .call(call)
                .execute();
    }

    @Override
    public void onCodeError(BaseDataBean bean, NetEvent event) {
        super.onCodeError(bean, event);
        // mLeader() can return null; then only the base handling runs and no error reaches the
        // view.
        if (mLeader() == null){
            return;
        }
        mLeader().getMemberInfoError();
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        // Same null check as for error codes, so a failed request with no leader is handled only
        // by the base class.
        if (mLeader() == null){
            return;
        }
        mLeader().getMemberInfoError();
    }
}
