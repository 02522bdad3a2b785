/*
 * Pages through coupon details tied to one commodity id. The paging base gets each page's request
 * from createCall and its rows from getList. commodityId is read when each call is built, so
 * setCommodityId must come before loading.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsDetailListBean;
import com.cyrivan.commonlib.mvpElement.leader.CouponDetailLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class CouponDetailListPresenter extends PagingPlusPresenter<CouponDetailLeader, CouponsDetailListBean, CouponsDetailBean> {

    private String commodityId;

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public CouponDetailListPresenter(WorkerManager manager, CouponDetailLeader listableView) {
        super(manager, listableView);
    }

    @Override
    public Call<BaseDataBean<CouponsDetailListBean>> createCall(int page, int pageSize) {
        // Page and size come before commodityId in this API call; commodityId is null if it was
        // never set.
        return NetApiProvide.netapi().getCouponDetailList(page,pageSize,commodityId);
    }

    @Override
    public List<CouponsDetailBean> getList(BaseDataBean<CouponsDetailListBean> response) {
        // Throws NullPointerException when data is null.
        return response.data.rows;
    }
}
