/*
 * Pages through the star list filtered by region and keywords: the paging base calls createCall
 * for each page, and getList extracts the rows. Region, keywords and size are read on every call,
 * so a setter affects the next page request.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarListBean;
import com.cyrivan.commonlib.mvpElement.leader.StarListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class StarListPresenter extends PagingPlusPresenter<StarListLeader, StarListBean, StarBean> {
    /**
     * 地区
     */
    private String region;
    /**
     * 关键字
     */
    private String keywords;
    /**
     * 每页数量
     */
    private int pSize = 1000;

    public void setRegion(String region) {
        this.region = region;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public StarListPresenter(WorkerManager workManager, StarListLeader leader) {
        super(workManager, leader);
    }

    public void setSize(int pageSize){
        this.pSize = pageSize;
    }

    @Override
    public Call<BaseDataBean<StarListBean>> createCall(int pageno, int pageSize) {

        return NetApiProvide.netapi().getStarList(region, keywords, pageno, pSize);
    }

    @Override
    public List<StarBean> getList(BaseDataBean<StarListBean> data) {
        return data.data.rows;
    }
}
