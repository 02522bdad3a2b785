/*
 * Loads a paged search of StarDeedsBean items, building one request per page from a title keyword
 * and an optional type filter. The PagingPresenter base supplies the page number and size to
 * createCall and uses getList to pull the rows out of each response. For a filter to apply,
 * setType and setTitleKeyWord must be called before a page is requested.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsListBean;
import com.cyrivan.commonlib.mvpElement.leader.StarProjectLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPresenter;

import java.util.List;

import retrofit2.Call;

/**
 * 明星事迹 presenter
 *
 */
public class ProjectPresenter extends PagingPresenter<StarProjectLeader, StarDeedsListBean, StarDeedsBean> {

    public ProjectPresenter(WorkerManager workerManager, StarProjectLeader leader) {
        super(workerManager, leader);
    }

    /**
     * Sent exactly as stored, so it is null until setTitleKeyWord is called.
     */
    private String mTitleKeyWord;

    /**
     * Boxed so it stays null until setType is called; a null value means no type filter is sent.
     */
    private Integer mType;

    public void setType(int type) {
        this.mType = type;
    }

    public void setTitleKeyWord(String title) {
        this.mTitleKeyWord = title;
    }

    @Override
    public Call<BaseDataBean<StarDeedsListBean>> createCall(int pageNo, int pageSize) {
        if (mType != null) {
            return NetApiProvide.netapi().getSearchStarDeedsList(mTitleKeyWord, mType, pageNo, pageSize);
        }
        return NetApiProvide.netapi().getSearchStarDeedsList(mTitleKeyWord, null, pageNo, pageSize);
    }

    @Override
    public List<StarDeedsBean> getList(BaseDataBean<StarDeedsListBean> listData) {
        // Returns the rows list as it stands, not a copy, and expects data to be present in the
        // response.
        return listData.data.rows;
    }

}
