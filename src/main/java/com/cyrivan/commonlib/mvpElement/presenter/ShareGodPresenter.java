/*
 * Reports a shared image to the server and tells the leader when that succeeds. shareGod sends the
 * image count, the picture URL and the stored user id through netModel. success reads no payload
 * and just calls shareSuccess.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.ShareLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

/**
 * 上传分享图
 */
public class ShareGodPresenter extends NetPresenter<ShareLeader> {

    private NetModel<Object> netModel;

    public ShareGodPresenter(WorkerManager workerManager, ShareLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(ShareLeader leader, BaseDataBean moduleBean, NetEvent event) {
        leader.shareSuccess();
    }

    public void shareGod(int imgNum, String picURL) {
        // Unlike the request in SharePresenter, this one also carries the user id taken from
        // UserSp.
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().shareGod(imgNum, picURL, UserSp.getUserId());
        netModel.newEvent().call(call).execute();
    }
}
