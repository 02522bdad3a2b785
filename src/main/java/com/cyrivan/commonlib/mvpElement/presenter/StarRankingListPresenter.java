/*
 * Pages through the star ranking: setKeywords stores the search text and two integer filters, and
 * each createCall sends them along with the page number and size. getList extracts the rows. Call
 * setKeywords before paging so the filters apply; until then the keywords stay null and both
 * integers are 0.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.text.TextUtils;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarRankRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarRankingBean;
import com.cyrivan.commonlib.mvpElement.leader.StarRankingListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class StarRankingListPresenter extends PagingPlusPresenter<StarRankingListLeader, StarRankingBean, StarRankRowsBean> {
    private String mKeywords;
    /**
     * Filled from selRegion and selChildType in setKeywords, and sent as the last two request
     * arguments.
     */
    private int type, code;
    public StarRankingListPresenter(WorkerManager workerManager, StarRankingListLeader listLeader) {
        super(workerManager, listLeader);
    }

    public void setKeywords(String keyWords, int selRegion, int selChildType) {
        // Null and empty input both become an empty string, so once this has run the request
        // carries no null keyword.
        if (TextUtils.isEmpty(keyWords)) {
            mKeywords = "";
        } else {
            this.mKeywords = keyWords;
        }
        this.type = selRegion;
        this.code = selChildType;
    }

    @Override
    public Call<BaseDataBean<StarRankingBean>> createCall(int pageNo, int pageSize) {
        return NetApiProvide.netapi().getStarHit(pageNo, pageSize, mKeywords, type, code);
    }

    @Override
    public List<StarRankRowsBean> getList(BaseDataBean<StarRankingBean> data) {
        return data.data.rows;
    }
}
