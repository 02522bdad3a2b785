/*
 * Pages through content items for one user. Rather than passing positional parameters, createCall
 * packs the page number, page size and userId into a map handed to findByContent. getList then
 * takes the ContentBean rows from the ContentListBean payload.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ContentBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ContentListBean;
import com.cyrivan.commonlib.mvpElement.leader.ContentListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class ContentListPresenter extends PagingPlusPresenter<ContentListLeader, ContentListBean, ContentBean> {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ContentListPresenter(WorkerManager manager, ContentListLeader listableView) {
        super(manager, listableView);
    }

    @Override
    public Call<BaseDataBean<ContentListBean>> createCall(int page, int pageSize) {
        // For page 2 with pageSize 20, the map holds pageNo=2, pageSize=20 and the current userId.
        // A userId that was never set is stored as a null value, which HashMap allows.
        HashMap<String,Object> keyValue = new HashMap<>();
        keyValue.put("pageNo",page);
        keyValue.put("pageSize",pageSize);
        keyValue.put("userId",userId);
        return NetApiProvide.netapi().findByContent(keyValue);
    }

    @Override
    public List<ContentBean> getList(BaseDataBean<ContentListBean> response) {
        return response.data.rows;
    }
}
