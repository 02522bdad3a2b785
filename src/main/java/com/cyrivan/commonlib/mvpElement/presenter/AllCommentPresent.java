/*
 * Pages through the comments of one activity, sorted either hot or newest. createCall and getList
 * are the two hooks this class supplies to PagingPlusPresenter: one builds the query for a page
 * and size, the other pulls the rows out of each reply. createCall reads activityId, isHot and
 * uniqueIdentifies each time, so the setters must run before the first page is requested.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.AllCommentLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class AllCommentPresent extends PagingPlusPresenter<AllCommentLeader, CommentListBean, CommentRowBean> {

    private String activityId;
    private boolean isHot;
    /**
     * Zero means unset, because createCall leaves the uniqueIdentifies key out of the query when
     * it is 0.
     */
    private int uniqueIdentifies;

    public void setUniqueIdentifies(int uniqueIdentifies) {
        this.uniqueIdentifies = uniqueIdentifies;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void isHotSearch(boolean hot) {
        isHot = hot;
    }


    public AllCommentPresent(WorkerManager workerManager, AllCommentLeader leader) {
        super(workerManager, leader);
    }

    //0为最热。1为最新
    @Override
    public Call<BaseDataBean<CommentListBean>> createCall(int page, int size) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("pageNo", page);
        maps.put("pageSize", size);
        maps.put("currentUserId", UserSp.getUserId());
        // For example, page 2, size 10, hot true and uniqueIdentifies 0 give pageNo=2,
        // pageSize=10, currentUserId and type=0, with no uniqueIdentifies key.
        if (uniqueIdentifies != 0)
            maps.put("uniqueIdentifies", uniqueIdentifies);
        maps.put("type", isHot ? 0 : 1);
        // activityId goes as its own argument, not in the map, and is still null if setActivityId
        // was never called.
        return NetApiProvide.netapi().getHotComment(activityId, maps);
    }

    @Override
    public List<CommentRowBean> getList(BaseDataBean<CommentListBean> responseData) {
        return responseData.data.rows;
    }
}
