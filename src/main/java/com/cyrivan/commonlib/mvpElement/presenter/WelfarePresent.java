/*
 * Sends a welfare request for an activity and a quantity, then passes the model's whole stored
 * response to the leader. Callers set activityId and num with the setters before calling welfare,
 * because both fields are read only when the call is built. If the setters have not run, the
 * fields go out as null and 0.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.WelfareLeader;

import retrofit2.Call;

public class WelfarePresent extends NetPresenter<WelfareLeader> {
    private String activityId;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Stays 0 until setNum is called.
     */
    private int num;

    public WelfarePresent(WorkerManager manager, WelfareLeader mvpBaseLeader) {
        super(manager, mvpBaseLeader);
        netModel = new NetModel<>(manager, this);
    }

    private NetModel<Object> netModel;


    @Override
    protected void success(WelfareLeader mvpBaseLeader, BaseDataBean dataBean, NetEvent eventName) {
        // Hands over the full response bean held by netModel, not only its data field.
        mvpBaseLeader.getSuccess(netModel.getResponseData());
    }

    public void welfare() {
        // Reads activityId and num at this point, so values set after welfare is called do not
        // affect a request already built.
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().welfare(activityId, num);
        netModel.newEvent().call(call).execute();
    }




}
