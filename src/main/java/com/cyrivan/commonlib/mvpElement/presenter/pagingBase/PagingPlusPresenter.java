/*
 * Drives a paged list: refresh and loadMore build a page request through the subclass's
 * createCall, tag it with a refresh or load-more flag and send it through a NetModel, whose
 * success and error callbacks return here and branch on that flag. The presenter keeps the page
 * counter, a single in-flight guard and the accumulated rows, and reports each page to the leader
 * with no-more-data and empty flags.
 */
package com.cyrivan.commonlib.mvpElement.presenter.pagingBase;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class PagingPlusPresenter<L extends PagingPlusLeader, ContentData, ItemData> extends NetPresenter<L> {

    public final String PAGING_REFRESH = "PAGING_REFRESH";
    public final String PAGING_LOAD_MORE = "PAGING_LOAD_MORE";


    /**
     * Number of the page last requested, starting at 1; loadMore raises it before sending and a
     * failed load-more lowers it again.
     */
    protected int mPage = 1;
    protected int mPageSize = 20;

    /**
     * Allows one request at a time for both kinds: refresh or loadMore sets it, and each success
     * or error callback carrying either flag clears it.
     */
    private boolean mIsLoading = false;


    protected final NetModel<ContentData> mNetModel;

    public PagingPlusPresenter(WorkerManager workerManager, L leader) {
        super(workerManager, leader);

        mNetModel = new NetModel<>(getWorkerManager(), this);
    }

    public void setPageSize(int PageSize) {
        mPageSize = PageSize;
    }

    /**
     * Rows received since the last successful refresh, counted against getTotal to detect the end.
     */
    List<ItemData> mList = new ArrayList<>();


    abstract public List<ItemData> getList(BaseDataBean<ContentData> data);

    /**
     * A negative value means the total is unknown, so only an empty load-more page ends the list.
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
        boolean boolIsNoMoreData = false;
        boolean boolIsEmpty = false;

        switch (result.flagString) {
            case PAGING_REFRESH: //刷新
                mIsLoading = false;
                mList.clear();
                mList.addAll(list);

                boolIsEmpty = listSize == 0;

                mPage = 1;

                //有总数且已全部加载, 则没有更多数据
                boolIsNoMoreData = getTotal(responseData) >= 0 && mList.size() >= getTotal(responseData);

                // Example with total 45 and page size 20: pages of 20, 20 and 5 bring the list to
                // 20, 40 and 45 rows, so only the last report says there is no more data.
                leader.refreshSuccessPagingList(list, boolIsNoMoreData, boolIsEmpty);

                break;
            case PAGING_LOAD_MORE: //加载更多
                mIsLoading = false;
                mList.addAll(list);
                if (listSize == 0) {
                    //listSize为0, 两种可能, 加载到了数据尾部, 数据为空
                    boolIsNoMoreData = true;
                    //根据mPage判断是否为空数据页
                    boolIsEmpty = mPage == 1;
                }
                // Rows are appended before this check so the count includes this page; an empty
                // page means no more data whatever the total says.
                leader.loadMoreSuccessPagingList(list,
                        getTotal(responseData) >= 0 && mList.size() >= getTotal(responseData) || boolIsNoMoreData,
                        boolIsEmpty);
                break;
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
            case PAGING_LOAD_MORE: //加载更多
                mIsLoading = false;
                // Undoes the increment from loadMore so the next attempt asks for the same page
                // again; transport failures below do the same.
                mPage--;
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
                mPage--;
                if (mLeader() != null) {
                    mLeader().loadMoreErrorPagingList();
                }
                break;
        }
    }


    /**
     * 刷新
     *
     * @return false为刷新错误
     */
    public synchronized boolean refresh() {
        if (mIsLoading) {
            //正在刷新中, false为刷新错误
            return false;
        }
        mIsLoading = true;

        // Restarts at page 1; the old rows are replaced only when the response succeeds.
        mPage = 1;
        fetch(PAGING_REFRESH, mPage, mPageSize);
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

        mPage++;
        fetch(PAGING_LOAD_MORE, mPage, mPageSize);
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
