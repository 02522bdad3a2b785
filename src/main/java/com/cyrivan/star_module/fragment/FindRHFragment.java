/*
 * Shows a pull-to-refresh, paged list of StarBean rows fetched by StarListPresenter with region
 * "3", with a side IndexBar, and lets the user follow or unfollow a star by tapping its row. Page
 * callbacks fill mList, the single list shared with the adapter, TitleItemDecoration and IndexBar,
 * and unlike FindOtherFragment they ignore null or empty pages. Followed ids live in focus and in
 * the "focusList" preference, while the int under key "null" selects which of the two is read.
 * ItemClick toggles an id, stores the result and sends the list to OverlapMyFollowStarsPresenter,
 * whose success callback redraws the rows and shows a toast.
 */
package com.cyrivan.star_module.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.OverlapMyFollowStarsLeader;
import com.cyrivan.commonlib.mvpElement.leader.StarListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.OverlapMyFollowStarsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.StarListPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.view.DividerItemDecoration;
import com.cyrivan.commonlib.view.IndexBar;
import com.cyrivan.commonlib.view.TitleItemDecoration;
import com.cyrivan.star_module.PersonalActivity;
import com.cyrivan.star_module.R;
import com.cyrivan.star_module.adapter.StarNewAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 说明：韩日明星
 */

@SuppressLint("ValidFragment")
public class FindRHFragment extends NetFragment implements OnRefreshLoadMoreListener, StarListLeader, StarNewAdapter.OnItemClick, OverlapMyFollowStarsLeader {

    /**
     * These views are assigned in ButterKnife.bind during onCreateView and are null until then.
     */
    @BindView(R.id.all_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.all_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    /**
     * Holds the inflated root, so a repeated onCreateView reuses it and does not rebuild the
     * adapter or presenters.
     */
    private View mRootView;
    private LinearLayoutManager manager;
    private StarListPresenter mStarListPresenter;
    /**
     * Shared with the adapter, the title decoration and the index bar, so it is changed only in
     * place.
     */
    private ArrayList<StarBean> mList = new ArrayList<>();
    private StarNewAdapter mAdapter;
    private StarBean bean;
    private OverlapMyFollowStarsPresenter mOverlapMyFollowStarsPresenter;
    private Set<String> mMyFollowStarsIds = new HashSet<>();
    /**
     * Overwritten by the saved "focusList" when the "null" preference is 2, and cleared in
     * ItemClick when it is 1.
     */
    private List<String> focus = new ArrayList<>();//关注列表
    private boolean flag = true;//装饰器判断标号
    /**
     * true after a tap that removed the id, which makes overlapMyFollowStarsSuccess show the
     * unfollow toast.
     */
    private boolean isFocus = false;//是否关注

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView != null) {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.fragment_rh, container, false);
        ButterKnife.bind(this, mRootView);
        // Only the value 2, which ItemClick writes after adding an id, loads the saved ids at
        // startup.
        if((int) SharedPreferencesUtil.getData("null",0) == 2){
            focus = (List<String>) SharedPreferencesUtil.getListData("focusList", String.class);
        }
        mStarListPresenter = new StarListPresenter(getWorkerManager(), this);
        // The region value is what separates this list from FindOtherFragment, which uses "5".
        mStarListPresenter.setRegion("3");
        mOverlapMyFollowStarsPresenter = new OverlapMyFollowStarsPresenter(getWorkerManager(), this);
        initView();
        return mRootView;
    }

    private void initView() {
        // The listener must be in place before autoRefresh so that the automatic refresh calls
        // onRefresh.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.autoRefresh();
        mAdapter = new StarNewAdapter(mList);
        mAdapter.setOnItemClick(this);
        if((int) SharedPreferencesUtil.getData("null",0) == 2){
            mAdapter.setFollowList((List<String>) SharedPreferencesUtil.getListData("focusList", String.class));
        }else{
            mAdapter.setFollowList(focus);
        }
        mRecyclerView.setAdapter(mAdapter);
        // The manager is stored in manager for indexBar to pass to the IndexBar.
        mRecyclerView.setLayoutManager(manager = new LinearLayoutManager(requireActivity()));
        // flag keeps the two decorations from being added more than once on this instance.
        if (flag){
            mRecyclerView.addItemDecoration(new TitleItemDecoration(requireActivity(), mList));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), OrientationHelper.VERTICAL));
            flag = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads the first page.
        mStarListPresenter.refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mStarListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mStarListPresenter.refresh();
    }

    public void indexBar(List<StarBean> mList) {
        // Connects the IndexBar to the hint view, the manager and the loaded rows. It runs after
        // each non-empty page so the index matches mList.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(manager)
                .setmSourceDatas(mList);
    }

    @Override
    public void refreshSuccessPagingList(List<StarBean> list, boolean noMoreData, boolean isEmpty) {
        // If noMoreData is true, load-more is disabled. Otherwise it is re-enabled and any earlier
        // no-more-data footer state is reset.
        mSmartRefreshLayout.finishRefresh();
        if (noMoreData) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
            mSmartRefreshLayout.setNoMoreData(false);
        }
        // A null or empty first page leaves the old rows, follow marks and index untouched instead
        // of clearing the list.
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            // The follow marks are taken from the saved list when the flag is 2, otherwise from
            // focus.
            if((int) SharedPreferencesUtil.getData("null",0) == 2){
                mAdapter.setFollowList((List<String>) SharedPreferencesUtil.getListData("focusList", String.class));
            }else{
                mAdapter.setFollowList(focus);
            }
            mAdapter.notifyDataSetChanged();
            indexBar(mList);
        }
    }

    @Override
    public void refreshErrorPagingList() {
        // The refresh is marked as failed, and the shown rows stay.
        mSmartRefreshLayout.finishRefresh(false);

    }

    @Override
    public void loadMoreSuccessPagingList(List<StarBean> list, boolean noMoreData, boolean isEmpty) {
        if (noMoreData) {
            // On the last page the footer is put into its no-more-data state, and that is reset on
            // the next successful refresh.
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (list != null && list.size() > 0) {
            // New rows go after the existing ones. For example, with 30 rows and 10 new ones,
            // positions 30 to 39 are reported as inserted.
            int oldSize = mList.size();
            mList.addAll(list);
            mAdapter.notifyItemRangeInserted(oldSize, list.size());
            indexBar(mList);
        }
    }

    @Override
    public void loadMoreErrorPagingList() {
        // The load-more is marked as failed, and mList is left as it was.
        mSmartRefreshLayout.finishLoadMore(false);

    }

    @Override
    public void ItemClick(View v, int position, Object data) {
        // The loading indicator is dismissed in overlapMyFollowStarsSuccess.
        showLoading(false);
        mList.get(position);
        bean = mList.get(position);
        // focus is first synced with the preferences: 2 reloads the saved ids, 1 empties the list,
        // and other values keep the current list.
        if((int) SharedPreferencesUtil.getData("null",0) == 2){
            focus = (List<String>) SharedPreferencesUtil.getListData("focusList", String.class);
        }else if((int) SharedPreferencesUtil.getData("null",0) == 1){
            focus.clear();
        }
        // An id already present means unfollow. The iterator removes every copy of it, so
        // ["x","x"] becomes an empty list.
        if (focus.contains(bean.uuid)){
            isFocus = true;
            Iterator<String> it = focus.iterator();
            while(it.hasNext()){
                String x = it.next();
                if (x.equals(bean.uuid)) {
                    it.remove();
                }
            }
        }else{
            isFocus = false;
            focus.add(bean.uuid);
            SharedPreferencesUtil.putData("null",2);
        }
        // An empty list is not saved; "null" becomes 1 instead, so later reads clear focus rather
        // than restoring older ids.
        if (focus != null && focus.size() >0){
            SharedPreferencesUtil.putListData("focusList",focus);
        }else{
            SharedPreferencesUtil.putData("null",1);
        }
        // The presenter receives the complete follow list after the change.
        mOverlapMyFollowStarsPresenter.overlapMyFollowStarsForStarBean(focus);
    }

    @Override
    public void imgHeadClick(View v, int position) {
        // Passes the uuid and the full StarBean to PersonalActivity, so StarBean must be
        // Serializable or Parcelable.
        StarBean detailsBean = mList.get(position);
        Intent intent = new Intent(requireActivity(), PersonalActivity.class);
        intent.putExtra("uuid",mList.get(position).uuid);
        intent.putExtra("starBean",detailsBean);
        startActivity(intent);
    }

    @Override
    public void overlapMyFollowStarsSuccess() {
        // The loading indicator is closed and the follow marks are reloaded, then every row is
        // redrawn. isFocus decides between the unfollowed and followed toasts.
        dismissLoading();
        if((int) SharedPreferencesUtil.getData("null",0) == 2){
            mAdapter.setFollowList((List<String>) SharedPreferencesUtil.getListData("focusList", String.class));
        }else{
            mAdapter.setFollowList(focus);
        }
        if (isFocus){
            mAdapter.notifyDataSetChanged();
            ToastUtils.showLong("已取消关注");
        }else {
            mAdapter.notifyDataSetChanged();
            ToastUtils.showLong("关注成功");
        }
    }
}
