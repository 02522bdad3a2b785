/*
 * Shows paged star search results and lets the user follow or unfollow each star. setSearchStr
 * gives StarListPresenter the keyword and starts the refresh layout, whose onRefresh and
 * onLoadMore call the presenter, which answers through the paging callbacks. Followed star uuids
 * live in the focus list and are stored in SharedPreferences under "focusList", with an integer
 * flag under the key "null" set to 2 after a follow and to 1 when the list empties. onFocus
 * toggles a uuid, stores the list and sends all of it to OverlapMyFollowStarsPresenter, whose
 * success callback reloads the adapter's list. onCreateView must run before setSearchStr, since
 * initView creates the presenters and views.
 */
package com.galrafen.you.home_module.fragment.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.adapter.SearchStarAdapter;
import com.cyrivan.commonlib.fragment.ISearchFragment;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.OverlapMyFollowStarsLeader;
import com.cyrivan.commonlib.mvpElement.leader.StarListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.OverlapMyFollowStarsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.StarListPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：全局搜索之搜索明星的展示
 */
public class SearchStarFragment extends NetFragment implements ISearchFragment, OnRefreshLoadMoreListener,
                                                                     StarListLeader, SearchStarAdapter.OnFocusListener, OverlapMyFollowStarsLeader {

    /**
     * Inflated once and reused, so a second onCreateView returns it without re-running initView
     * and keeps the views, presenters and focus list.
     */
    private View mRootView;

    private SmartRefreshLayout smartRefreshLayout;//刷新控件
    private ImageView ivEmpty;//空佈局
    private RecyclerView rvContent;//列表

    private SearchStarAdapter adapter;//适配器
    private List<StarBean> results;
    /**
     * Uuids of followed stars; onFocus edits it, and the adapter is given it whenever the stored
     * flag is not 2.
     */
    private List<String> focus = new ArrayList<>();

    private StarListPresenter starListPresenter;
    private OverlapMyFollowStarsPresenter mOverlapMyFollowStarsPresenter;
    /**
     * True when the last onFocus was an unfollow; it only picks the toast text in
     * overlapMyFollowStarsSuccess.
     */
    private boolean isFocus = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView != null) {
            return mRootView;
        }
        // 1. 让他的根布局指向公用的根布局
        mRootView = inflater.inflate(R.layout.activity_community, null, false);

        initView();

        return mRootView;
    }

    private void initView() {
        results = new ArrayList<>();

        ivEmpty = (ImageView) mRootView.findViewById(R.id.ivEmpty);
        smartRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        rvContent = (RecyclerView) mRootView.findViewById(R.id.rvContent);

        mOverlapMyFollowStarsPresenter = new OverlapMyFollowStarsPresenter(getWorkerManager(), this);
        starListPresenter = new StarListPresenter(getWorkerManager(), this);//实例化明星列表presenter操作类

        /******************* 判断一次有没有进行关注操作 **********************/
        Integer data = (Integer) SharedPreferencesUtil.getData("null", 0);
        // Flag 2 means onFocus last stored a non-empty list, so that list replaces the empty
        // default; any other value leaves focus empty.
        if (data == 2) {
            List<String> listData = SharedPreferencesUtil.getListData("focusList", String.class);
            focus = listData;
        }
    }

    @Override
    public void search(String str) {
    }

    @Override
    public void setSearchStr(String str) {
        starListPresenter.setKeywords(str);

        // autoRefresh fires onRefresh, so the presenter's refresh runs with the keyword just set.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        starListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        starListPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<StarBean> rows, boolean isNotMore, boolean isEmptyAll) {
        smartRefreshLayout.finishRefresh();
        // With no further page, load more is switched off; otherwise it is switched back on and
        // any no-more-data state left by finishLoadMoreWithNoMoreData is cleared.
        if (isNotMore) {
            smartRefreshLayout.setEnableLoadMore(false);//禁止加载更多
        } else {
            smartRefreshLayout.setEnableLoadMore(true);//开放加载更多
            smartRefreshLayout.setNoMoreData(false);//重置状态
        }

        ivEmpty.setVisibility(isEmptyAll ? View.VISIBLE : View.GONE);

        results.clear();
        results.addAll(rows);

        int data = (Integer) SharedPreferencesUtil.getData("null", 0);

        // A new adapter is built on every refresh, so loadMoreSuccessPagingList and
        // overlapMyFollowStarsSuccess depend on a refresh having completed first to have an
        // adapter to update.
        adapter = new SearchStarAdapter(results);
        adapter.setOnFocusListener(this);

        // Flag 2 reads the followed list from storage; otherwise the in-memory focus list is used,
        // e.g. after unfollowing the last star the flag is 1 and focus is empty.
        if (data == 2) {
            List<String> listData = SharedPreferencesUtil.getListData("focusList", String.class);
            adapter.setfList(listData);
        } else {
            adapter.setfList(focus);
        }

        rvContent.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<StarBean> rows, boolean isNotMore, boolean isEmptyAll) {
        if (isNotMore) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }

        // The old size is the index of the first new row: with 20 shown and 10 received, positions
        // 20 to 29 are announced.
        final int currentSize = results.size();
        results.addAll(rows);

        //根据关注明星数据做判断
        int data = (Integer) SharedPreferencesUtil.getData("null", 0);
        // The followed list is set again so the appended rows show the current follow state.
        if (data == 2) {
            List<String> listData = SharedPreferencesUtil.getListData("focusList", String.class);
            adapter.setfList(listData);
        } else {
            adapter.setfList(focus);
        }

        adapter.notifyItemRangeInserted(currentSize, rows.size());
    }

    @Override
    public void refreshErrorPagingList() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore();
    }

    /********************* 明星关注 ******************/

    @Override
    public void onFocus(int positio, StarBean starBean) {
        // The loading view stays up until overlapMyFollowStarsSuccess dismisses it.
        showLoading(false);

        String uuid1 = starBean.uuid;

        boolean followed = focus.contains(uuid1);//判断是否已经关注

        if (followed == true) {//关注过
            Log.i("aaa", "取消关注");
            isFocus = true;
            // Removing through the iterator deletes every copy of the uuid without a
            // ConcurrentModificationException.
            Iterator<String> iterator = focus.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (next.equals(uuid1)) {
                    iterator.remove();
                }
            }
        } else {
            Log.i("aaa", "关注");
            isFocus = false;
            focus.add(uuid1);

            // Flag 2 makes later reads take the list from storage rather than from focus.
            SharedPreferencesUtil.putData("null", 2);
        }

        //保存关注明星UUID
        if (focus!=null&&focus.size()>0) {
            // Only a non-empty list is written; when the last uuid goes the flag drops to 1 and
            // the stored list keeps its old contents, which later reads skip because the flag is
            // no longer 2.
            SharedPreferencesUtil.putListData("focusList", focus);
        } else {
            SharedPreferencesUtil.putData("null", 1);
        }
        // The whole followed list is sent, not only the uuid that was toggled.
        mOverlapMyFollowStarsPresenter.overlapMyFollowStarsForStarBean(focus);
    }

    @Override
    public void overlapMyFollowStarsSuccess() {
        dismissLoading();

        /******************* 明星关注 **********************/
        int data = (Integer) SharedPreferencesUtil.getData("null", 0);

        // The same flag rule as in the paging callbacks picks the list the adapter marks as
        // followed.
        if (data == 2) {
            List<String> listData = SharedPreferencesUtil.getListData("focusList", String.class);
            adapter.setfList(listData);
        } else {
            adapter.setfList(focus);
        }

        // Both branches redraw every row; only the toast text depends on isFocus.
        if (isFocus) {
            adapter.notifyDataSetChanged();
            ToastUtils.showLong("已取消关注");
        } else {
            adapter.notifyDataSetChanged();
            ToastUtils.showLong("关注成功");
        }
    }
}
