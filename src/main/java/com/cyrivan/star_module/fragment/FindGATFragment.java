/*
 * Lists stars for one region in an indexed RecyclerView and lets the user follow or unfollow them.
 * `StarListPresenter`, limited to region "2", loads pages into `mList`, which the adapter and the
 * title decoration share, and each load rebuilds the side index bar. Follows are kept in
 * SharedPreferences as a uuid list under "focusList", with the int under "null" marking its state:
 * 2 means valid, 1 means emptied. A tap toggles the uuid, saves it and sends the full list to
 * `OverlapMyFollowStarsPresenter`, whose success callback refreshes the marks and shows a toast.
 */
package com.cyrivan.star_module.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
 * Acts as the view for two presenters: star paging callbacks come from `StarListPresenter`, and
 * `overlapMyFollowStarsSuccess` comes from `OverlapMyFollowStarsPresenter`.
 */
@SuppressLint("ValidFragment")
public class FindGATFragment extends NetFragment implements OnRefreshLoadMoreListener, StarListLeader, StarNewAdapter.OnItemClick, OverlapMyFollowStarsLeader {

    @BindView(R.id.all_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.all_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;//IndexBar右侧索引序列
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;  //中间topView的提示文字
    private View mRootView;

    private StarListPresenter mStarListPresenter;
    private OverlapMyFollowStarsPresenter mOverlapMyFollowStarsPresenter;

    private StarNewAdapter mAdapter;
    private ArrayList<StarBean> mList = new ArrayList<>();
    private LinearLayoutManager mManager;
    private Set<String> mMyFollowStarsIds = new HashSet<>();
    private StarBean bean;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view created earlier is returned as is, so the binding, the presenters and `initView`
        // are set up only once per instance.
        if (mRootView != null) {
          return mRootView;
        }
        mRootView = inflater.inflate(R.layout.fragment_gat, container, false);
        ButterKnife.bind(this, mRootView);

        // Saved follows are loaded only in state 2. The field initializer below has already run,
        // so `focus` is never null here.
        if((int)SharedPreferencesUtil.getData("null",0)==2){
            focus=SharedPreferencesUtil.getListData("focusList",String.class);}
        mStarListPresenter = new StarListPresenter(getWorkerManager(), this);
        // Requests only stars of region "2", with the presenter's default page size.
        mStarListPresenter.setRegion("2");
        mOverlapMyFollowStarsPresenter = new OverlapMyFollowStarsPresenter(getWorkerManager(), this);
        initView();
        return mRootView;
    }
    private  List<String>  focus = new ArrayList<>();
    private void initView() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Plays the refresh animation and calls `onRefresh`, which starts the first load.
        mSmartRefreshLayout.autoRefresh();
        // The adapter shares `mList`, so callbacks change it in place before notifying.
        mAdapter = new StarNewAdapter(mList);
        mAdapter.setOnItemClick(this);
        if((int)SharedPreferencesUtil.getData("null",0)==2){
            mAdapter.setFollowList(SharedPreferencesUtil.getListData("focusList",String.class));}
        else{
            mAdapter.setFollowList(focus);}

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(requireActivity()));

        // Keeps the title and divider decorations from being added more than once.
        if (flag) {
            mRecyclerView.addItemDecoration(new TitleItemDecoration(requireActivity(), mList));

            mRecyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), 1));
            flag = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume.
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

    //侧边栏显示
    public void indexBar(List<StarBean> mList) {
        // Links the hint text view, the layout manager (used to scroll to a letter) and the full
        // list to the side index.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setmSourceDatas(mList);//设置数据
    }

    private boolean flag = true;

    @Override
    public void refreshSuccessPagingList(List<StarBean> results, boolean noMoreData, boolean isEmpty) {
        mSmartRefreshLayout.finishRefresh();
        // With no more data, load-more is turned off. Otherwise it is re-enabled and any earlier
        // no-more state is cleared.
        if (noMoreData) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
            mSmartRefreshLayout.setNoMoreData(false);
        }

        // An empty or null refresh keeps the current items on screen.
        if (results != null && results.size() > 0) {
            mList.clear();
            mList.addAll(results);
            // The follow marks are reapplied from the saved state for the new items.
            if((int)SharedPreferencesUtil.getData("null",0)==2){
                mAdapter.setFollowList(SharedPreferencesUtil.getListData("focusList",String.class));}
            else{
                mAdapter.setFollowList(focus);}
            mAdapter.notifyDataSetChanged();
            indexBar(mList);
        }
    }

    @Override
    public void refreshErrorPagingList() {
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreSuccessPagingList(List<StarBean> results, boolean noMoreData, boolean isEmpty) {
        if (noMoreData) {
            // Shows the no-more footer when the last page has arrived.
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (results != null && results.size() > 0) {
            // Inserted range example: with 15 items shown and 5 arriving, this notifies positions
            // 15 to 19.
            int start = mList.size();
            mList.addAll(results);
            mAdapter.notifyItemRangeInserted(start, results.size());
            indexBar(mList);
        }
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore(false);
    }
    /**
     * True when the last tap removed a follow, so the toast reports an unfollow.
     */
    private boolean isFocus=false;
    @Override
    public void ItemClick(View view, int position, Object model) {
        // The loading view stays up until the follow update succeeds.
        showLoading(false);
        bean = mList.get(position);
        // Another fragment may have changed the saved follows since this list was loaded.
        if((int)SharedPreferencesUtil.getData("null",0)==2){
            // State 2 means the stored list is current.
            focus=SharedPreferencesUtil.getListData("focusList",String.class);}
        else if((int)SharedPreferencesUtil.getData("null",0)==1){
            // State 1 means the stored list is stale, so the in-memory list is emptied.
            focus.clear();}
        // If the uuid is already followed, every copy of it is removed. Otherwise it is added.
        if (focus.contains(bean.uuid)) {
             isFocus=true;
             Iterator<String> ite = focus.iterator();
             while (ite.hasNext()) {
                 if (ite.next().equals(bean.uuid)) {
                     ite.remove();
                 }
             }
        } else {
             isFocus=false;
             focus.add(bean.uuid);
             // Marks the stored list as valid for later reads.
             SharedPreferencesUtil.putData("null",2);
        }
        if(focus!=null&&focus.size()>0){
        // An empty list is not written. State 1 makes later reads skip the old stored one.
        // Example: following only b and tapping b leaves "focusList" as [b], and state 1 hides it.
        SharedPreferencesUtil.putListData("focusList",focus);}else{
            SharedPreferencesUtil.putData("null",1);}
        // The full follow list is sent, not just the tapped uuid.
        mOverlapMyFollowStarsPresenter.overlapMyFollowStarsForStarBean(focus);
    }

    @Override
    public void imgHeadClick(View view, int position) {
        StarBean bean = mList.get(position);
        Intent intent=new Intent(requireActivity(),PersonalActivity.class);
        intent.putExtra("uuid",mList.get(position).uuid);
        // The personal page gets both the uuid and the whole bean.
        intent.putExtra("starBean", bean);
        startActivity(intent);
    }

    @Override
    public void overlapMyFollowStarsSuccess() {
        // Pairs with `showLoading` in `ItemClick`.
        dismissLoading();
        // The follow list is taken again from the saved state so every row's mark reflects the
        // toggle.
        if((int)SharedPreferencesUtil.getData("null",0)==2){
            mAdapter.setFollowList(SharedPreferencesUtil.getListData("focusList",String.class));}
        else{
            mAdapter.setFollowList(focus);}
        if (isFocus){
        mAdapter.notifyDataSetChanged();

            ToastUtils.showLong("已取消关注");
        }else {
            mAdapter.notifyDataSetChanged();
            ToastUtils.showLong("关注成功");
        }
    }


}
