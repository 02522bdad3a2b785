/*
 * Fetches a coupon image bean and reports it to a CouponPicLeader. getCouponPic starts a request
 * with no parameters. Success hands the parsed CouponPicBean to the leader, while transport
 * failures and error codes both end in getCouponPicError after the base NetPresenter handling has
 * run.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponPicBean;
import com.cyrivan.commonlib.mvpElement.leader.CouponPicLeader;

import retrofit2.Call;

public class CouponPicPresent extends NetPresenter<CouponPicLeader> {

    /**
     * The model whose stored response success reads back.
     */
    private NetModel<CouponPicBean> signModel;

    public CouponPicPresent(WorkerManager manager, CouponPicLeader leader) {
        super(manager, leader);
        this.signModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(CouponPicLeader mLeader, BaseDataBean result, NetEvent event) {
        // Casts the stored response's data; a payload of another type throws ClassCastException.
        mLeader.getCouponPicSuccess((CouponPicBean) signModel.getResponseData().data);
    }

    @Override
    public void onRequestError(NetEvent event, Throwable t) {
        super.onRequestError(event, t);
        // Both error overrides skip the leader when mLeader() returns null, after the base
        // handling has already run.
        if (mLeader() == null) {
            return;
        }
        mLeader().getCouponPicError();
    }

    @Override
    public void onCodeError(BaseDataBean result, NetEvent event) {
        super.onCodeError(result, event);
        if (mLeader() == null) {
            return;
        }
        mLeader().getCouponPicError();
    }

    public void getCouponPic() {

        Call<BaseDataBean<CouponPicBean>> call = NetApiProvide.netapi().getCouponPic();

        signModel.newEvent().call(call).execute();
    }

}
