/*
 * Pages through the user's coupons. createCall sends only the page number and size, with no filter
 * added here, and getList hands the response's rows back to PagingPlusPresenter.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MyCouponsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MyCouponsListBean;
import com.cyrivan.commonlib.mvpElement.leader.MyCouponListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class MyCouponPresenter extends PagingPlusPresenter<MyCouponListLeader, MyCouponsListBean, MyCouponsBean> {

    public MyCouponPresenter(WorkerManager workerManager, MyCouponListLeader leader) {
        super(workerManager, leader);
    }

    @Override
    public Call<BaseDataBean<MyCouponsListBean>> createCall(int pageNo, int pageSize) {
        return NetApiProvide.netapi().getMyCouponsList(pageNo, pageSize);
    }

    @Override
    public List<MyCouponsBean> getList(BaseDataBean<MyCouponsListBean> response) {
        // Expects data to be non-null whenever a response is passed in.
        return response.data.rows;
    }

}
