/*
 * Loads the list of linked stars and reports either the list or an error to LinkStarLeader.
 * getLinkStar runs the request on the constructor's NetModel, and success reads the List<StarBean>
 * back from that model. A server error code and a failed request both end in the same
 * getLinkStarError callback.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.LinkStarLeader;

import java.util.List;

import retrofit2.Call;

public class LinkStarPresent extends NetPresenter<LinkStarLeader>{
    public LinkStarPresent(WorkerManager manager, LinkStarLeader leader) {
        super(manager, leader);
        netModel=new NetModel<>(manager,this);
    }
    private NetModel<List<StarBean>> netModel;

    @Override
    protected void success(LinkStarLeader leader, BaseDataBean data, NetEvent event) {
        leader.getLinkStarSuccess(netModel.getResponseData().data);
    }

    public void getLinkStar(){
        Call<BaseDataBean<List<StarBean>>> linkStar = NetApiProvide.netapi().getLinkStar();
        netModel.newEvent().call(linkStar).execute();
    }

    @Override
    public void onCodeError(BaseDataBean data, NetEvent event) {
        // Both error overrides let the base class handle the event first, then return early when
        // no leader is attached, so getLinkStarError runs only while a leader is present.
        super.onCodeError(data, event);
        if(mLeader() == null){
            return;
        }
        mLeader().getLinkStarError();

    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        if(mLeader() == null){
            return;
        }
        mLeader().getLinkStarError();
    }
}
