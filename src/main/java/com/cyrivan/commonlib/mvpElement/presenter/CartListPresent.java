/*
 * Loads the cart as paged rows by filling in the two hooks of PagingPlusPresenter. createCall
 * builds the request for a given page, and getList takes the row list out of the response body.
 * Page numbers, page size and delivery to the CartListLeader are not handled in this class.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CartBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CartRowBean;
import com.cyrivan.commonlib.mvpElement.leader.CartListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class CartListPresent extends PagingPlusPresenter<CartListLeader, CartBean, CartRowBean> {

    public CartListPresent(WorkerManager workerManager, CartListLeader leader) {
        super(workerManager, leader);
    }

    private NetModel<CartBean> netModel;

    @Override
    public Call<BaseDataBean<CartBean>> createCall(int pageNo, int pageSize) {
        Call<BaseDataBean<CartBean>> cartList = NetApiProvide.netapi().getCartList(pageNo, pageSize);
        return cartList;
    }

    @Override
    public List<CartRowBean> getList(BaseDataBean<CartBean> responseData) {
        // Returns the rows list of the page body exactly as it arrived.
        return responseData.data.rows;
    }

}
