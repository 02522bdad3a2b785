/*
 * Binds a phone number to an account, or changes it, and reports the outcome to the leader.
 * bindPhone uses the isNew flag, set earlier with setNew, to choose between two endpoints. The
 * new-user endpoint also takes a field map and a third-party platform id; the plain bind endpoint
 * takes only phone and code. modifyPhone sends the given map to a separate endpoint, and because
 * both methods share netModel, success handles replies from either one.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.util.Log;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ThrLoginBean;
import com.cyrivan.commonlib.mvpElement.leader.BindPhoneLeader;

import java.util.HashMap;

import retrofit2.Call;

public class BindPhonePresent extends NetPresenter<BindPhoneLeader> {

    /**
     * Defaults to false, so bindPhone uses the plain bind endpoint unless setNew(true) was called
     * first.
     */
    private boolean isNew = false;
    private NetModel<ThrLoginBean> netModel;

    public BindPhonePresent(WorkerManager workerManager, BindPhoneLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }


    @Override
    protected void success(BindPhoneLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        // The token and user id both come from the data of the reply; a phone change
        // (modifyPhone) answers no login data, so it hands on neither.
        ThrLoginBean login = responseData.data instanceof ThrLoginBean ? (ThrLoginBean) responseData.data : null;
        leader.bindSuccess(login == null ? null : login.getToken(), login == null ? null : login.getUserId());
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * maps and thirdPlatformId are sent only when isNew is true; otherwise only phone and code go
     * out.
     */
    public void bindPhone(HashMap<String, Object> maps, String thirdPlatformId, String phone, String code) {
        Call<BaseDataBean<ThrLoginBean>> call;
        if (isNew) {
            Log.i("aaa", "zouma");
            call = NetApiProvide.netapi().bindPhoneNew(maps, thirdPlatformId, phone, code);
        } else {
            call = NetApiProvide.netapi().bindPhone(phone, code);
        }
        netModel.newEvent().call(call).execute();
    }


    /**
     * isNew has no effect on this request.
     */
    public void modifyPhone(HashMap<String, Object> maps) {
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().modifyPhone(maps);
        netModel.newEvent().call(call).execute();
    }
}
