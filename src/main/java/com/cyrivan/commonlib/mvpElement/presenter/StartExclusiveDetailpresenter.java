/*
 * Fetches one exclusive detail entry by id for the current user and reports the result to the
 * leader. getExclusiveDetail builds the call, the NetModel made in the constructor runs it, and
 * success reads the typed bean back from that model. Transport failures and error codes both end
 * in the leader's getDetailError.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StartExclusiveDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.StartExclusiveDetailLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class StartExclusiveDetailpresenter extends NetPresenter<StartExclusiveDetailLeader> {

    private NetModel<StartExclusiveDetailBean> mHomeListModel;

    public StartExclusiveDetailpresenter(WorkerManager workManager, StartExclusiveDetailLeader listLeader) {
        super(workManager, listLeader);
        mHomeListModel = new NetModel<>(workManager,this);
    }

    @Override
    protected void success(StartExclusiveDetailLeader startGuideDetailLeader, BaseDataBean baseDataBean, NetEvent netEvent) {
        StartExclusiveDetailBean bean = mHomeListModel.getResponseData().data;
        startGuideDetailLeader.getDetailSucceed(bean);
    }

    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        // The base handling runs first; the null check then skips the callback when no leader is
        // attached.
        if (mLeader() == null) return;
        mLeader().getDetailError();
    }

    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent netEvent) {
        // Takes the same path as a request error: base handling, then getDetailError if a leader
        // is present.
        super.onCodeError(baseDataBean, netEvent);
        if (mLeader() == null) return;
        mLeader().getDetailError();
    }

    /**
     * 获取专属详情
     */
    public void getExclusiveDetail(String id){
        // The user id is read from UserSp at call time, so it reflects whoever is stored when the
        // request is made.
        Call<BaseDataBean<StartExclusiveDetailBean>> call = NetApiProvide.netapi().getStartExclusiveDetail(id, UserSp.getUserId());
        mHomeListModel.newEvent().call(call).execute();
    }



}
