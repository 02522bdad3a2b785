/*
 * Supplies the page request and row extraction for a paged product list; PagingPlusPresenter
 * drives the paging and calls these two hooks. createCall passes page and pageSize straight to the
 * API as separate arguments rather than as a map. getList returns the data.rows of each response.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.HomeProductBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.HomeProductRowBean;
import com.cyrivan.commonlib.mvpElement.leader.HomeProductListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class HomeProductListPresenter extends PagingPlusPresenter<HomeProductListLeader, HomeProductBean, HomeProductRowBean> {
    public HomeProductListPresenter(WorkerManager manager, HomeProductListLeader leader) {
        super(manager, leader);
    }
    @Override
    public Call<BaseDataBean<HomeProductBean>> createCall(int page,int pageSize) {
        return NetApiProvide.netapi().getHomeProductList(page,pageSize);
    }

    @Override
    public List<HomeProductRowBean> getList(BaseDataBean<HomeProductBean> dataBean) {
        // The rows list of the response's data becomes the items of this page for the base class.
        return dataBean.data.rows;
    }
}
