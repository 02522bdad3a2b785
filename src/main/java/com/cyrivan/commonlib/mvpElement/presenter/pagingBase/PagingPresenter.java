/*
 * Older form of the same paged-list flow: refresh and loadMore build a request through createCall,
 * tag it with a flag and send it through a NetModel whose callbacks return here. Unlike
 * PagingPlusPresenter, the page counter counts pages actually received, so it moves only on
 * successful non-empty responses and needs no rollback on error. It also remembers whether the end
 * was reached, and it signals the empty and no-more states through separate leader calls rather
 * than flags.
 */
package com.cyrivan.commonlib.mvpElement.presenter.pagingBase;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingLeader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

@Deprecated
public abstract class PagingPresenter<L extends PagingLeader, ContentData, ItemData> extends NetPresenter<L> {

    public final String PAGING_REFRESH = "PAGING_REFRESH";
    public final String PAGING_LOAD_MORE = "PAGING_LOAD_MORE";


    /**
     * Number of pages loaded since the last refresh: 0 before any rows, 1 after a non-empty
     * refresh, then one more for each non-empty load-more page.
     */
    protected int mPage = 0;
    protected int mPageSize = 20;

    /**
     * A single in-flight guard shared by both request kinds, cleared only by callbacks that carry
     * one of the two flags.
     */
    private boolean mIsLoading = false;
    /**
     * Set to true on an empty result or when the total is reached. It is cleared only by a
     * non-empty refresh that reports no total or does not reach the total.
     */
    private boolean isNoMoreData = false;//是否已加载所有数据
    protected final NetModel<ContentData> mNetModel;

    public PagingPresenter(WorkerManager workerManager, L leader) {
        super(workerManager, leader);

        mNetModel = new NetModel<>(getWorkerManager(), this);

    }

    public boolean isNoMoreData() {
        return isNoMoreData;
    }

    public void setPageSize(int PageSize) {
        mPageSize = PageSize;
    }

    /**
     * Rows accumulated since the last successful refresh, used only for comparing against
     * getTotal.
     */
    List<ItemData> mList = new ArrayList<>();


    abstract public List<ItemData> getList(BaseDataBean<ContentData> data);

    /**
     * A negative result means no total is known; then only an empty load-more page ends the list.
     */
    public int getTotal(BaseDataBean<ContentData> data) {
        return -1;
    }

    @Override
    protected void success(L leader, BaseDataBean resultData, NetEvent result) {
        BaseDataBean<ContentData> responseData = mNetModel.getResponseData();
        List<ItemData> list = getList(responseData);

        if (list == null) {
            list = new ArrayList<>();
        }

        int listSize = list == null ? 0 : list.size();

        switch (result.flagString) {
            case PAGING_REFRESH: //刷新
                mIsLoading = false;
                mList.clear();
                mList.addAll(list);
                // An empty refresh calls emptyPagingList and then still calls
                // refreshSuccessPagingList with the empty list.
                if (listSize == 0) {
                    //刷新一页数据, 就为空, 则数据源为空, 不用再加载
                    leader.emptyPagingList();
                    isNoMoreData = true;
                    mPage = 0;
                } else {
                    // Example with total 15 and page size 20: a refresh returning 15 rows leaves
                    // mList at 15, which reaches the total, so isNoMoreData becomes true at once.
                    if (getTotal(responseData) >= 0) {
                        //有总数
                        mPage = 1;
                        if (mList.size() >= getTotal(responseData)) {
                            //判断是否已加载所有数据
                            isNoMoreData = true;
                        } else {
                            isNoMoreData = false;
                        }
                    } else {
                        //没有总数
                        mPage = 1;
                        isNoMoreData = false;
                    }
                }

                leader.refreshSuccessPagingList(list);

                break;
            case PAGING_LOAD_MORE: //加载更多
                mIsLoading = false;
                // An empty page leaves mPage and mList untouched and skips
                // loadMoreSuccessPagingList; the leader hears noMorePagingList and, when nothing
                // was loaded, emptyPagingList as well.
                if (listSize == 0) {
                    //listSize为0, 两种可能, 加载到了数据尾部, 数据为空
                    isNoMoreData = true; //已经到了数据尾部或数据为空后, 通知Leader
                    leader.noMorePagingList();
                    // mPage is still 0 only when nothing has been loaded since the last refresh.
                    if (mPage == 0) {
                        //记录mPage为0, 说明连新的第一页数据都没有刷到, 是根本就没有数据
                        leader.emptyPagingList();
                    }
                    return; //直接返回
                }

                // The counter moves only now that a page has really arrived, so the next loadMore
                // asks for the page after this one.
                mPage++;
                mList.addAll(list);

                if (getTotal(responseData) >= 0) {
                    //有总數
                    if (mList.size() >= getTotal(responseData)) {
                        //判斷是否当前数据长度已到尾部
                        isNoMoreData = true;//全局变量记录
                        // noMorePagingList comes before loadMoreSuccessPagingList, so the leader
                        // learns of the end before it receives the final rows.
                        leader.noMorePagingList();
                    }
                }

                leader.loadMoreSuccessPagingList(list);
        }
    }
    

    @Override
    public void onCodeError(BaseDataBean resultData, NetEvent result) {
        super.onCodeError(resultData, result);

        switch (result.flagString) {
            case PAGING_REFRESH: //刷新
                mIsLoading = false;
                if (mLeader() != null) {
                    mLeader().refreshErrorPagingList();
                }
                break;
            // No page rollback is needed because mPage was never advanced for a failed request.
            case PAGING_LOAD_MORE: //加载更多
                mIsLoading = false;
                if (mLeader() != null) {
                    mLeader().loadMoreErrorPagingList();
                }
                break;
        }
    }

    @Override
    public void onRequestError(NetEvent result, Throwable e) {
        super.onRequestError(result, e);

        switch (result.flagString) {
            case PAGING_REFRESH: //刷新
                mIsLoading = false;
                if (mLeader() != null) {
                    mLeader().refreshErrorPagingList();
                }
                break;
            case PAGING_LOAD_MORE: //加载更多
                mIsLoading = false;
                if (mLeader() != null) {
                    mLeader().loadMoreErrorPagingList();
                }
                break;
        }
    }


    /**
     * 刷新
     * @return false为刷新错误
     */
    public synchronized boolean refresh() {
        if (mIsLoading) {
            //正在刷新中, false为刷新错误
            return false;
        }
        mIsLoading = true;
        // Always asks for page 1; mPage and mList change only when the response succeeds, so a
        // failed refresh keeps the previous rows and counter.
        fetch(PAGING_REFRESH, 1, mPageSize);
        return true;
    }

    /**
     * 加载更多
     */
    public synchronized boolean loadMore() {
        if (mIsLoading) {
            //正在刷新中, false为加载错误
            return false;
        }
        mIsLoading = true;
        // Requests the next page without touching mPage; for example, after a refresh and one more
        // page mPage is 2, so this asks for page 3.
        fetch(PAGING_LOAD_MORE, mPage + 1, mPageSize);
        return true;
    }

    /**
     * 刷新/加载更多
     */
    private void fetch(String eventType, int page, int pageSize) {
        Call<BaseDataBean<ContentData>> call = createCall(page, pageSize);
        mNetModel
                .newEvent()
                .flagString(eventType)//刷新标记
                .call(call)
                .execute();
    }

    abstract public Call<BaseDataBean<ContentData>> createCall(int page, int pageSize);
}
