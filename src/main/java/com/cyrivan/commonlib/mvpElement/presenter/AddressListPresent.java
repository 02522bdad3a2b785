/*
 * Supplies the paging base class with the address-list request and with the way rows are taken
 * from each page. Page numbers, page state and leader callbacks are left to PagingPlusPresenter.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CartBean;
import com.cyrivan.commonlib.mvpElement.leader.AddressListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class AddressListPresent extends PagingPlusPresenter<AddressListLeader, AddressBean, AddressRowBean> {
    private NetModel<CartBean> netModel;

    public AddressListPresent(WorkerManager manager, AddressListLeader leader) {
        super(manager, leader);
    }

    @Override
    public Call<BaseDataBean<AddressBean>> createCall(int page, int pageSize) {
        return NetApiProvide.netapi().getAddressList(page, pageSize);
    }

    @Override
    public List<AddressRowBean> getList(BaseDataBean<AddressBean> baseDataBean) {
        // Expects a non-null data body; each page's rows come straight from its rows field.
        return baseDataBean.data.rows;
    }
}
