/*
 * Supplies the request and the row extraction for a paged product search built on
 * PagingPlusPresenter. Callers set an optional title and order type first. createCall reads them
 * again on each page request, so changing them affects the next page fetched.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductRowBean;
import com.cyrivan.commonlib.mvpElement.leader.ProductListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SearchProductListPresent  extends PagingPlusPresenter<ProductListLeader, ProductBean, ProductRowBean>{
    private String title;
    private Integer orderType;
    private NetModel<ProductBean> netModel;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public SearchProductListPresent(WorkerManager workerManager, ProductListLeader leader) {
        super(workerManager, leader);
    }

    @Override
    public Call<BaseDataBean<ProductBean>> createCall(int pageNo, int pageSize) {
        // Only non-null filters are added. For pageNo 2, pageSize 20, title "shoe" and orderType
        // null, the map holds pageNo, pageSize and title, with no orderType key.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        if (title != null) {
            map.put("title", title);
        }
        if (orderType != null) {
            map.put("orderType", orderType);
        }

        return NetApiProvide.netapi().getSearchProductList(map);
    }

    @Override
    public List<ProductRowBean> getList(BaseDataBean<ProductBean> moduleBean) {
        // data must be non-null here, since rows is read from it without a check.
        return moduleBean.data.rows;
    }
}
