/*
 * Fetches one activity's details by id and passes the parsed bean to the leader, or tells the
 * leader that loading failed. getDetails builds the call and runs it through a NetModel that was
 * given this presenter. success then reads the response back from that model. Both error hooks run
 * the base handling first and only then signal the leader.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ActivityDeatilsBean;
import com.cyrivan.commonlib.mvpElement.leader.ActivityDetailsLeader;

import retrofit2.Call;

public class ActivityDeatilsPresenter extends NetPresenter<ActivityDetailsLeader>{

    /**
     * Holds the reply to the details request; success reads its data from here, not from the
     * baseDataBean argument.
     */
    private final NetModel<ActivityDeatilsBean> activityDeatilsBeanNetModel;

    public ActivityDeatilsPresenter(WorkerManager manager, ActivityDetailsLeader leader) {
        super(manager, leader);
        activityDeatilsBeanNetModel = new NetModel<>(manager,this);
    }

    @Override
    protected void success(ActivityDetailsLeader leader, BaseDataBean baseDataBean, NetEvent event) {
        leader.getActivityDetails((ActivityDeatilsBean) activityDeatilsBeanNetModel.getResponseData().data);
    }

    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent event) {
        super.onCodeError(baseDataBean, event);
        // The leader can be gone by the time a failure arrives, so the error is dropped instead of
        // calling through null.
        if (mLeader() == null) {
            return;
        }
        mLeader().getActivityDetailsError();
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        if (mLeader() == null) {
            return;
        }
        mLeader().getActivityDetailsError();
    }
    public void getDetails(String activityId){
        // The activity id goes into the request unchecked, and every call starts a fresh event on
        // the same model.
        Call<BaseDataBean<ActivityDeatilsBean>> call = NetApiProvide.netapi().getActivityDeatils(activityId);
        activityDeatilsBeanNetModel.newEvent().call(call).execute();
    }
}
