/*
 * Supplies the paging base class with the after-sales list request and with the way rows are taken
 * from each page. Page tracking and leader callbacks stay with PagingPlusPresenter.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AfterProductBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AfterProductRowBean;
import com.cyrivan.commonlib.mvpElement.leader.AfterProductListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class AfterProductPresent extends PagingPlusPresenter<AfterProductListLeader, AfterProductBean, AfterProductRowBean> {
    private NetModel<AfterProductBean> netModel;

    public AfterProductPresent(WorkerManager manager, AfterProductListLeader leader) {
        super(manager, leader);
    }

    @Override
    public Call<BaseDataBean<AfterProductBean>> createCall(int page, int pageSize) {
        // page and pageSize arrive from the base class and are passed to the API unchanged.
        return NetApiProvide.netapi().getAfterSalesList(page, pageSize);
    }

    @Override
    public List<AfterProductRowBean> getList(BaseDataBean<AfterProductBean> baseDataBean) {
        // Expects a non-null data body; each page's rows come straight from its rows field.
        return baseDataBean.data.rows;
    }
}
