/*
 * Loads one community post's details and reports the outcome to a CommunityDetailLeader.
 * getCommunityDetail starts the request through a NetModel bound to this presenter, and the
 * NetPresenter base then calls success, onCodeError or onRequestError. Success passes the parsed
 * bean to the leader, and both error paths end in the same getCommunityDetailError.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.support.annotation.NonNull;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.CommunityDetailLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class CommunityDetailPresent extends NetPresenter<CommunityDetailLeader> {

    private NetModel<CommunityRowsBean> netModel;

    public CommunityDetailPresent(WorkerManager manager, CommunityDetailLeader leader) {
        super(manager, leader);
        netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(CommunityDetailLeader communityDetailLeader, BaseDataBean result, NetEvent event) {
        // The bean is read from netModel's stored response rather than from the result argument;
        // if data is not a CommunityRowsBean, the cast throws ClassCastException.
        communityDetailLeader.getCommunityDetailSuccess((CommunityRowsBean) netModel.getResponseData().data);
    }

    @Override
    public void onCodeError(BaseDataBean result, NetEvent event) {
        // The base handling runs first, and the leader is told only if mLeader() still returns
        // one.
        super.onCodeError(result, event);
        if (mLeader() == null) {
            return;
        }
        mLeader().getCommunityDetailError();
    }

    @Override
    public void onRequestError(NetEvent event, Throwable t) {
        super.onRequestError(event, t);
        if (mLeader() == null) {
            return;
        }
        mLeader().getCommunityDetailError();
    }

    public void getCommunityDetail(@NonNull String communityUid){
        // The current user id is read from UserSp at the moment of the request and sent alongside
        // the post uid.
        Call<BaseDataBean<CommunityRowsBean>> call = NetApiProvide.netapi().getCommunityDetail(communityUid,UserSp.getUserId());
        netModel.newEvent().call(call).execute();

    }
}
