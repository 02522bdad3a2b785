/*
 * Lists stars in an indexed RecyclerView and lets the user follow or unfollow them.
 * `StarListPresenter` loads pages into `mList`, which the adapter and the title decoration share,
 * and each load rebuilds the side index bar. Follows are kept as a list of uuids in
 * SharedPreferences under "focusList", and the int under "null" marks its state: 2 means the
 * stored list is valid, 1 means it has been emptied. A tap toggles the uuid, saves it, sends the
 * whole list through `OverlapMyFollowStarsPresenter`, and on success refreshes the adapter and
 * shows a toast.
 */
package com.cyrivan.star_module.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the view for two presenters: star paging callbacks come from `StarListPresenter`, and
 * `overlapMyFollowStarsSuccess` comes from `OverlapMyFollowStarsPresenter`.
 */
@SuppressLint("ValidFragment")
public class FindAllFragment extends NetFragment implements OnRefreshLoadMoreListener, StarListLeader, StarNewAdapter.OnItemClick, OverlapMyFollowStarsLeader {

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
    private List<StarBean> mList = new ArrayList<>();
    private LinearLayoutManager mManager;
    private StarBean bean;
    private  List<String>  focus = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_all, container, false);
        }
        ButterKnife.bind(this, mRootView);

        // The saved follows are loaded only in state 2. Otherwise `focus` stays as its in-memory
        // list.
        if((int)SharedPreferencesUtil.getData("null",0)==2){
        focus=SharedPreferencesUtil.getListData("focusList",String.class);}

        mStarListPresenter = new StarListPresenter(getWorkerManager(), this);
        // A page size of 1000 lets one refresh fetch a long list, which the index bar then covers
        // in one pass.
        mStarListPresenter.setPageSize(1000);
        mOverlapMyFollowStarsPresenter = new OverlapMyFollowStarsPresenter(getWorkerManager(), this);
        initView();
        return mRootView;
    }

    private void initView() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.autoRefresh();
        // The adapter shares `mList`, so the paging callbacks change it in place.
        mAdapter = new StarNewAdapter(mList);
        mAdapter.setOnItemClick(this);

        if((int)SharedPreferencesUtil.getData("null",0)==2){
        mAdapter.setFollowList(SharedPreferencesUtil.getListData("focusList",String.class));}else {
            mAdapter.setFollowList(focus);}


        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(requireActivity()));

        // `initView` runs on every `onCreateView` while the root view is reused. The flag keeps
        // the decorations from being added a second time, which would draw titles and dividers
        // twice.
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
        // A refresh with no more data turns load-more off. Otherwise any earlier no-more-data
        // state is cleared.
        if (noMoreData) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
            mSmartRefreshLayout.setNoMoreData(false);
        }

        // An empty or null refresh leaves the previous list shown.
        if (results != null && results.size() > 0) {
            mList.clear();
         mList.addAll(results);//所有明星
         // The follow list is reapplied from the current state so the follow marks match the new
         // items.
         if((int)SharedPreferencesUtil.getData("null",0)==2){
           mAdapter.setFollowList(SharedPreferencesUtil.getListData("focusList",String.class));}else {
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
        // With no more data, the footer switches to its no-more state instead of just stopping.
        if (noMoreData) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }

        if (results != null && results.size() > 0) {
            // Inserted range example: with 20 items shown and 10 arriving, this notifies positions
            // 20 to 29.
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
     * True when the last tap removed a follow, so the success toast reports an unfollow.
     */
    private boolean isFocus=false;
    @Override
    public void ItemClick(View view, int position, Object model) {
        // The loading view stays up until `overlapMyFollowStarsSuccess` dismisses it.
        showLoading(false);
        bean = mList.get(position);
        bean = mList.get(position);
        // Another fragment may have changed the saved follows since this list was loaded.
        if((int)SharedPreferencesUtil.getData("null",0)==2){
        // State 2 means the stored list is current.
        focus=SharedPreferencesUtil.getListData("focusList",String.class);}
        else if((int)SharedPreferencesUtil.getData("null",0)==1){
        // State 1 means the stored list is stale because the last follow was removed, so the
        // in-memory list is emptied.
        focus.clear();}
         // An already-followed uuid is removed. The iterator removes every copy, so duplicates
         // cannot leave it followed.
         if (focus.contains(bean.uuid)) {
             Log.i("aaa","取消关注");
            isFocus=true;
             Iterator<String> ite = focus.iterator();
             while (ite.hasNext()) {
                 if (ite.next().equals(bean.uuid)) {
                     ite.remove();
                 }
             }
        } else {
             Log.i("aaa","关注");
             isFocus=false;
             focus.add(bean.uuid);
             // State 2 marks the stored list as valid for later reads.
             SharedPreferencesUtil.putData("null",2);
        }
        // An empty list is not written. Setting state 1 instead makes readers ignore the old
        // stored list. Example: with follows [a], tapping a empties the list, "focusList" still
        // holds [a], and state 1 hides it.
        if(focus!=null&&focus.size()>0){
        SharedPreferencesUtil.putListData("focusList",focus);
        }else {
            SharedPreferencesUtil.putData("null",1);
        }

        // The whole follow list is sent, not just the tapped uuid.
        mOverlapMyFollowStarsPresenter.overlapMyFollowStarsForStarBean(focus);
    }

    @Override
    public void imgHeadClick(View view, int position) {
        // Opens the star's personal page, identified only by its uuid.
        Intent intent=new Intent(requireActivity(),PersonalActivity.class);
        intent.putExtra("uuid",mList.get(position).uuid);
        startActivity(intent);
    }

    @Override
    public void overlapMyFollowStarsSuccess() {
        dismissLoading();
        // The follow list is taken again from the saved state so every row's mark reflects the
        // toggle.
        if((int)SharedPreferencesUtil.getData("null",0)==2){
        mAdapter.setFollowList(SharedPreferencesUtil.getListData("focusList",String.class));}else {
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
