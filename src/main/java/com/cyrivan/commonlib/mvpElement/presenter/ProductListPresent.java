/*
 * Pages through the product list with optional filters. Callers set any of special id, first and
 * second type id, module and order type through the setters. Each page request that createCall
 * builds afterwards carries whichever of these are non-null at that moment. The paging base then
 * uses getList to pull the rows from each response.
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

/**
 *   商品列表
 */
public class ProductListPresent extends PagingPlusPresenter<ProductListLeader, ProductBean, ProductRowBean> {

    /**
     * Filter fields; a null value leaves that filter out of the request map.
     */
    private String specialId;
    private String firstTypeId;
    private String secondTypeId;
    private Integer module;
    private Integer orderType;
    private NetModel<ProductBean> netModel;

    /**
     * Setting any filter back to null removes it from later requests.
     */
    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setFirstTypeId(String firstTypeId) {
        this.firstTypeId = firstTypeId;
    }

    public void setSecondTypeId(String secondTypeId) {
        this.secondTypeId = secondTypeId;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public ProductListPresent(WorkerManager workerManager, ProductListLeader leader) {
        super(workerManager, leader);
    }

    @Override
    public Call<BaseDataBean<ProductBean>> createCall(int nextPage, int pageSize) {
        // A map rather than fixed parameters, so filters that are not set are simply not sent as
        // keys.
        HashMap<String, Object> map = new HashMap<>();
        // pageNo follows the paging base's nextPage.
        map.put("pageNo", nextPage);
        // Every page request asks for 300 rows.
        map.put("pageSize", 300);
        // Example: with only module 2 and orderType 1 set, page 1 sends pageNo 1, pageSize 300,
        // module 2 and orderType 1.
        if (specialId != null) {
            map.put("specialId", specialId);
        }
        if (module != null) {
            map.put("module", module);
        }
        if (firstTypeId != null) {
            map.put("firstTypeId", firstTypeId);
        }
        if (secondTypeId != null) {
            map.put("secondTypeId", secondTypeId);
        }
        if (orderType != null) {
            map.put("orderType", orderType);
        }
        return NetApiProvide.netapi().getProductList(map);
    }

    /**
     * Assumes response.data is non-null.
     */
    @Override
    public List<ProductRowBean> getList(BaseDataBean<ProductBean> response) {
        return response.data.rows;
    }
}
