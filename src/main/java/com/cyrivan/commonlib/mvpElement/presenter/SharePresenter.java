/*
 * Reports a shared community image to the server and tells the leader when that succeeds.
 * shareCommunity sends the image count and the picture URL through netModel. success reads no
 * payload and calls shareSuccess, the same leader callback that ShareGodPresenter uses.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.ShareLeader;

import retrofit2.Call;

/**
 * 上传分享图
 */
public class SharePresenter extends NetPresenter<ShareLeader> {

    /**
     * Typed Object because the response body is never read.
     */
    private NetModel<Object> netModel;

    public SharePresenter(WorkerManager workerManager, ShareLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(ShareLeader leader, BaseDataBean moduleBean, NetEvent event) {
        leader.shareSuccess();
    }

    public void shareCommunity(int imgNum, String picURL) {
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().shareCommunity(imgNum, picURL);
        netModel.newEvent().call(call).execute();
    }
}
