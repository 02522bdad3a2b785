/*
 * Fetches a QiNiuTokenBean and passes it to a QiniuTokenLeader. getQiNiuToken starts the request
 * through mQiniuTokenModel. When NetPresenter calls success, the token is read from that same
 * model's stored response, not from the responseData parameter. No error callbacks are overridden
 * here, so failures get only the NetPresenter base handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;

import retrofit2.Call;

public class QiNiuTokenPresenter extends NetPresenter<QiniuTokenLeader> {

    private NetModel<QiNiuTokenBean> mQiniuTokenModel;

    public QiNiuTokenPresenter(WorkerManager workerManager, QiniuTokenLeader qiniuTokenLeader) {
        super(workerManager, qiniuTokenLeader);
        mQiniuTokenModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(QiniuTokenLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        leader.getQiNiuTokenSucceed(mQiniuTokenModel.getResponseData().data);
    }

    public void getQiNiuToken() {
        Call<BaseDataBean<QiNiuTokenBean>> call = NetApiProvide.netapi().getQiNiuToken();
        mQiniuTokenModel.newEvent().call(call).execute();
    }
}
