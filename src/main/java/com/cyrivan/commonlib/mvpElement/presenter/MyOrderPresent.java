/*
 * Pages through the user's orders filtered by an integer order state. createCall passes the state
 * together with page number and size for each page, and getList returns the response's rows.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.OrderBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.OrderRowBean;
import com.cyrivan.commonlib.mvpElement.leader.OrderListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class MyOrderPresent extends PagingPlusPresenter<OrderListLeader, OrderBean, OrderRowBean> {

    /**
     * Defaults to 0 until setOrderState is called; it is read when each request is built, so set
     * it before loading or refreshing.
     */
    private int orderState;
    private NetModel<OrderBean> netModel;

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public MyOrderPresent(WorkerManager workerManager, OrderListLeader leader) {
        super(workerManager, leader);
    }

    @Override
    public Call<BaseDataBean<OrderBean>> createCall(int pageNo, int pageSize) {
        // Argument order here is state first, then page number and page size.
        return NetApiProvide.netapi().getOrderList(orderState, pageNo, pageSize);
    }

    @Override
    public List<OrderRowBean> getList(BaseDataBean<OrderBean> response) {
        return response.data.rows;
    }
}
