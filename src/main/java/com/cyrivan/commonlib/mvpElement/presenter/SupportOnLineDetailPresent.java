/*
 * Fetches one online-support activity's detail and sends a support action for it, routing each
 * outcome to the SupportOnLineDetailLeader. Both requests go through the single mModel. The
 * requestCode field records which request was made last. success, onCodeError and onRequestError
 * all read that field to choose the leader callback. A caller passes REQUEST_LIST or
 * REQUEST_SUPPORT as the code; any other value leaves the three handlers doing nothing beyond the
 * base class.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.support.annotation.NonNull;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportOnLineDetailLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class SupportOnLineDetailPresent extends NetPresenter<SupportOnLineDetailLeader> {
    public SupportOnLineDetailPresent(WorkerManager manager, SupportOnLineDetailLeader mFatherLeader) {
        super(manager, mFatherLeader);
        mModel = new NetModel<>(manager, this);
    }
    private NetModel<SupportDetailBean> mModel;

    /**
     * These are the codes callers pass into getSupportDetail and doSupport; they take effect only
     * through the comparisons in the three handlers.
     */
    public static final int REQUEST_LIST = 1;
    public static final int REQUEST_SUPPORT = 2;
    /**
     * Holds the code of the most recent request; the handlers compare against this field, not
     * against the event they receive.
     */
    private int requestCode;

    @Override
    protected void success(SupportOnLineDetailLeader leader, BaseDataBean bean, NetEvent event) {
        if (requestCode == REQUEST_LIST) {
            // For a detail request the leader receives the data payload of the response that
            // mModel holds.
            leader.getSupportDetailSuccess(mModel.getResponseData().data);
        } else if (requestCode == REQUEST_SUPPORT) {
            leader.supportSuccess();
        }
    }

    public void getSupportDetail(@NonNull String id,int requestCode) { //活动id
        // The code is stored before the request starts, so it is in place when a result handler
        // runs.
        this.requestCode = requestCode;
        // The current user id from UserSp is sent along with the activity id.
        Call<BaseDataBean<SupportDetailBean>> call = NetApiProvide.netapi().getSupportOnLineDetail(id,
            UserSp.getUserId());
        mModel.newEvent().call(call).execute();
    }

    public void doSupport(@NonNull String id,int requestCode) { //活动id
        this.requestCode = requestCode;
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().doSupport(id);
        mModel.newEvent().call(call).execute();
    }


    @Override
    public void onCodeError(BaseDataBean bean, NetEvent event) {
        super.onCodeError(bean, event);
        // The method returns without a callback when mLeader() yields null.
        SupportOnLineDetailLeader leader = mLeader();
        if (leader == null) return;
        if(requestCode == REQUEST_LIST){
            mLeader().getSupportDetailError();
        } else if (requestCode == REQUEST_SUPPORT) {

        }
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        SupportOnLineDetailLeader leader = mLeader();
        if (leader == null) return;
        if(requestCode == REQUEST_LIST){
            mLeader().getSupportDetailError();
        } else if (requestCode == REQUEST_SUPPORT) {

        }
    }
}
