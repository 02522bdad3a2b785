/*
 * Fetches one advertising item's details for the current user and hands the bean to the leader, or
 * signals failure. getDetails adds the user id stored in UserSp to the request, and success reads
 * the bean from the model that was given this presenter. Both error hooks run the base handling
 * and then notify the leader if it is still present.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertisingDeatilsBean;
import com.cyrivan.commonlib.mvpElement.leader.AdvertisingDetailsLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class AdvertisingDeatilsPresenter extends NetPresenter<AdvertisingDetailsLeader> {
    /**
     * Created once in the constructor and reused for every details request.
     */
    private final NetModel<AdvertisingDeatilsBean> mCampaignsDetailsModel;

    public AdvertisingDeatilsPresenter(WorkerManager manager, AdvertisingDetailsLeader leader) {
        super(manager, leader);
        mCampaignsDetailsModel = new NetModel<>(manager,this);
    }

    @Override
    protected void success(AdvertisingDetailsLeader leader, BaseDataBean baseDataBean, NetEvent event) {
        leader.getDetails((AdvertisingDeatilsBean) mCampaignsDetailsModel.getResponseData().data);
    }

    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent event) {
        super.onCodeError(baseDataBean, event);
        if (mLeader() == null) {
            return;
        }
        mLeader().getDetailsError();
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        if (mLeader() == null) {
            return;
        }
        mLeader().getDetailsError();
    }
    public void getDetails(String advertisingId){
        // The user id is read when the call is made, so it is whichever id is stored at that
        // moment.
        Call<BaseDataBean<AdvertisingDeatilsBean>> call = NetApiProvide.netapi().getAdvertisingDeatils(advertisingId,UserSp.getUserId());
        mCampaignsDetailsModel.newEvent().call(call).execute();
    }
}
