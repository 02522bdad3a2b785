/*
 * Builds each page request and extracts the rows for a paged, searchable list of support
 * activities. The paging base class calls createCall for every page and getList on each reply, so
 * a keyword set through setKeywords affects only pages requested after it.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.text.TextUtils;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SupportListPresenter extends PagingPlusPresenter<SupportListLeader, SupportGoldBean, SupportGoldRowsBean> {

    private boolean isSeaech = false;
    private String mKeywords;

    public SupportListPresenter(WorkerManager workerManager, SupportListLeader leader) {
        super(workerManager, leader);
    }

    public void setIsSeaech(boolean isSeaech) {
        this.isSeaech = isSeaech;
    }

    /**
     * Takes effect on the next createCall; clearing it to null or an empty string removes the
     * filter.
     */
    public void setKeywords(String keywords) {
        this.mKeywords = keywords;
    }

    @Override
    public Call<BaseDataBean<SupportGoldBean>> createCall(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // Example: null or empty keywords send only pageNo and pageSize, while a keyword such as
        // star is added as activityName.
        if (!TextUtils.isEmpty(mKeywords)) {
            map.put("activityName", mKeywords);
        }
        Call<BaseDataBean<SupportGoldBean>> call = NetApiProvide.netapi().querySupport(map);
        return call;
    }

    @Override
    public List<SupportGoldRowsBean> getList(BaseDataBean<SupportGoldBean> dataBean) {
        return dataBean.data.rows;
    }
}
