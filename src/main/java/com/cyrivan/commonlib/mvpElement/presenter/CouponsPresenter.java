/*
 * Pages through a coupon list with no filters. createCall asks for a given page and size, and
 * getList returns the CouponsBean rows of the CouponsListBean payload. Since the presenter holds
 * no state of its own, each page request depends only on its page and size.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsListBean;
import com.cyrivan.commonlib.mvpElement.leader.CouponsListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class CouponsPresenter extends PagingPlusPresenter<CouponsListLeader, CouponsListBean, CouponsBean> {

    public CouponsPresenter(WorkerManager manager, CouponsListLeader listableView) {
        super(manager, listableView);
    }

    @Override
    public Call<BaseDataBean<CouponsListBean>> createCall(int page, int pageSize) {
        return NetApiProvide.netapi().getCouponsList(page,pageSize);
    }

    @Override
    public List<CouponsBean> getList(BaseDataBean<CouponsListBean> response) {
        // Throws NullPointerException if data is null.
        return response.data.rows;
    }
}
