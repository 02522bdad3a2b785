/*
 * Fetches a single support room's detail and reports it, or a failure, to the
 * SupportRoomDetailLeader. getSupportRoomDetail starts the call on mModel, and success passes the
 * response's data to the leader. Code errors and request errors both end in getSupportRoomError,
 * after the base handling has run.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.support.annotation.NonNull;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportRoomRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportRoomDetailLeader;

import retrofit2.Call;

public class SupportRoomDetailPresent extends NetPresenter<SupportRoomDetailLeader> {
    public SupportRoomDetailPresent(WorkerManager manager, SupportRoomDetailLeader mFatherLeader) {
        super(manager, mFatherLeader);
        mModel = new NetModel<>(manager, this);
    }
    private NetModel<SupportRoomRowsBean> mModel;
    @Override
    protected void success(SupportRoomDetailLeader leader, BaseDataBean bean, NetEvent event) {
        leader.getSupportRoomDetail(mModel.getResponseData().data);
    }

    @Override
    public void onCodeError(BaseDataBean bean, NetEvent event) {
        // Base handling runs first; the leader hears of the error only afterwards, and only if
        // mLeader() still yields one.
        super.onCodeError(bean, event);
        SupportRoomDetailLeader leader = mLeader();
        if (leader == null) return;
        mLeader().getSupportRoomError();
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        // A failed request takes the same route as a bad response code, so the leader sees one
        // error callback for both.
        super.onRequestError(event, e);
        SupportRoomDetailLeader leader = mLeader();
        if (leader == null) return;
        mLeader().getSupportRoomError();
    }


    public void getSupportRoomDetail(@NonNull String id) { //活动id
        Call<BaseDataBean<SupportRoomRowsBean>> call = NetApiProvide.netapi().getSupportRoomDetail(id);
        mModel.newEvent().call(call).execute();
    }
}
