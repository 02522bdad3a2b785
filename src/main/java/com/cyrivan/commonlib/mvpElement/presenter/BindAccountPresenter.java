/*
 * Binds or unbinds WeChat, Weibo and QQ accounts through one NetModel. Each bind method decides
 * from its arguments whether the request is a bind or an unbind, stores that in isBind and then
 * sends the update. success reads isBind to choose between bindSuccess and unbindSuccess, so the
 * flag always reflects whichever bind method ran last.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.text.TextUtils;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.BindAccountLeader;

import retrofit2.Call;

public class BindAccountPresenter extends NetPresenter<BindAccountLeader> {
    private NetModel<Object> netModel;
    /**
     * Set before each request: true when the ids are non-empty, and false when an id is null or
     * empty, which success then reports as an unbind.
     */
    private boolean isBind;


    public BindAccountPresenter(WorkerManager workerManager, BindAccountLeader bindAccountLeader) {
        super(workerManager, bindAccountLeader);
        netModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(BindAccountLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        if (isBind) {
            leader.bindSuccess();
        } else {
            leader.unbindSuccess();
        }
    }


    public void bindWx(String id, String unId) {
        // Both ids are needed for a bind; for example, id "x" with unId null gives isBind false,
        // so success calls unbindSuccess.
        isBind = !(TextUtils.isEmpty(id) || TextUtils.isEmpty(unId));
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().updateWxId(id, unId);
        netModel.newEvent().call(call).execute();
    }


    public void bindWb(String id) {
        // TextUtils.isEmpty treats null and an empty string alike, so passing null here is
        // reported as an unbind.
        isBind = !TextUtils.isEmpty(id);

        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().updateWb(id);
        netModel.newEvent().call(call).execute();
    }


    public void bindQq(String id) {
        isBind = !TextUtils.isEmpty(id);
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().updateQq(id);
        netModel.newEvent().call(call).execute();
    }


}
