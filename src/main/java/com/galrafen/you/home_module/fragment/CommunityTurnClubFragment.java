/*
 * Shows a refreshable, pageable list of TurnClubBean items and adds an advert header once adverts
 * arrive. A club button opens a small menu for publishing a picture article or a video. Refresh
 * and load-more gestures go to TurnClubPresenter, whose TurnClubLeader callbacks replace or extend
 * results and notify CommunityTurnClubAdapter; a successful refresh then asks for adverts with id
 * 7. setUserVisibleHint reads the saved "key" value to show or hide the club button, and it
 * depends on onCreateView having set isVisible and rootView first. Both publish buttons check
 * login through RouteSkip before starting PublishArticleActivity.
 */
package com.galrafen.you.home_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.PublishArticleActivity;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.adapter.CommunityTurnClubAdapter;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.TurnClubListBean;
import com.cyrivan.commonlib.mvpElement.leader.AdvertLeader;
import com.cyrivan.commonlib.mvpElement.leader.TurnClubLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AdvertPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.TurnClubPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityTurnClubFragment extends NetFragment implements OnRefreshLoadMoreListener, TurnClubLeader,AdvertLeader,View.OnClickListener {
    private View rootView;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView ivEmpty;
    private CommunityTurnClubAdapter adapter;
    /**
     * Passed to the adapter when it is built and changed in place by the paging callbacks.
     */
    private List<TurnClubListBean.TurnClubBean> results;
    private TurnClubPresenter turnClubPresenter;
    private LinearLayout llClub;
    private ImageView imgArticle, imgVideo;
    /**
     * Menu toggle: true means llClub is hidden; each click on img_club flips it before the
     * visibility is set.
     */
    private boolean isVisi = true;
    /**
     * Guards setUserVisibleHint, which can be called before onCreateView; until this is true,
     * rootView may be null and no view is touched.
     */
    private boolean isVisible;
    private AdvertPresenter advertPresenter;
    private ImageView imgClub;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_turn_club, container, false);
        // Set once the view is inflated and never reset, so visibility hints after this point
        // always reach the views.
        isVisible = true;
        results = new ArrayList<>();
        turnClubPresenter = new TurnClubPresenter(getWorkerManager(), this);
        advertPresenter = new AdvertPresenter(getWorkerManager(),this);
        initView();
        return rootView;
    }

    private void initView() {
        llClub = rootView.findViewById(R.id.ll_club);
        imgArticle = rootView.findViewById(R.id.img_club_article);
        imgVideo = rootView.findViewById(R.id.img_club_video);
        ivEmpty = rootView.findViewById(R.id.ivEmpty);
        imgClub = rootView.findViewById(R.id.img_club);
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.autoRefresh();
        RecyclerView recyclerView = rootView.findViewById(R.id.rvContent);
        adapter = new CommunityTurnClubAdapter(getContext(), results);
        recyclerView.setAdapter(adapter);

        imgClub.setOnClickListener(this);
        imgArticle.setOnClickListener(this);
        imgVideo.setOnClickListener(this);
    }

    /**
     * 可见且视图已创建时, 根据保存的 "key" 值 (1-4) 显示或隐藏俱乐部按钮
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible) {
            imgClub = rootView.findViewById(R.id.img_club);
            // The stored value is cast to int, with 0 passed as the default when the entry is
            // missing.
            int loginFlag = (int) SharedPreferencesUtil.getData("key", 0);
            // Any other value, including the default 0, hides the button.
            if (loginFlag == 1 || loginFlag ==2 || loginFlag==3 || loginFlag==4) {
                imgClub.setVisibility(View.VISIBLE);
            } else {
                imgClub.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
         turnClubPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        turnClubPresenter.refresh();
    }

    /**
     * 刷新-成功
     *
     * @param data       数据
     * @param isLastPage 是否最后一页
     * @param isEmpty    是否无数据
     */
    @Override
    public void refreshSuccessPagingList(List<TurnClubListBean.TurnClubBean> data, boolean isLastPage, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // Load-more depends only on isLastPage; isEmpty changes only the empty image. For example,
        // a short single page (isLastPage true, isEmpty false) shows the list with load-more
        // turned off.
        if (isLastPage){
            smartRefreshLayout.setEnableLoadMore(false);
        }else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
        if (isEmpty){
            ivEmpty.setVisibility(View.VISIBLE);
        }else {
            ivEmpty.setVisibility(View.GONE);
        }
        // A refresh replaces the whole list, so the adapter is told that the full data set
        // changed.
        results.clear();
        results.addAll(data);
        adapter.notifyDataSetChanged();

        // Adverts are requested only after a successful refresh.
        advertPresenter.getAdvert(7);
    }

    /**
     * 加载-成功
     *
     * @param data
     * @param isLastPage
     * @param isEmpty
     */
    @Override
    public void loadMoreSuccessPagingList(List<TurnClubListBean.TurnClubBean> data, boolean isLastPage, boolean isEmpty) {
        // On the last page the no-more state stays until the next refresh calls
        // setNoMoreData(false).
        if (isLastPage){
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            smartRefreshLayout.finishLoadMore();
        }
        // Positions count the header rows the adapter reports at that moment: with 10 items and a
        // header count of 1, new rows are announced from position 11.
        int start = results.size()+adapter.getHeader();
        results.addAll(data);
        adapter.notifyItemRangeInserted(start,data.size());
    }

    /**
     * 刷新-失败
     */
    @Override
    public void refreshErrorPagingList() {
        // Sets the shared BaseApplication.verCode to 1 and ends the refresh as failed; the list
        // and the empty image stay as they were.
        BaseApplication.verCode = 1;
        smartRefreshLayout.finishRefresh(false);
    }

    /**
     * 加载-失败
     */
    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id; all three views were registered in initView.
        if (v.getId() == R.id.img_club) {
            // Starting from true, the first click sets it to false and shows llClub, and the
            // second click hides it again.
            isVisi = !isVisi;
            if (isVisi) {
                llClub.setVisibility(View.GONE);
            } else {
                llClub.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.img_club_article) {
            // If checkIsLoginAndLogin(1) returns false, no activity is started.
            if (RouteSkip.checkIsLoginAndLogin(1)) {
                Intent intent = new Intent(requireActivity(), PublishArticleActivity.class);
                // The two publish buttons differ only in this activityType extra, "picture" or
                // "video".
                intent.putExtra("activityType", "picture");
                startActivity(intent);
            }

        } else if (v.getId() == R.id.img_club_video) {
            if (RouteSkip.checkIsLoginAndLogin(1)) {
                Intent intent = new Intent(requireActivity(), PublishArticleActivity.class);
                intent.putExtra("activityType", "video");
                startActivity(intent);
            }
        }
    }

    @Override
    public void getAdvertSucceed(List<AdvertBean> result) {
        // The header is turned on only when adverts arrive, so before that the list has no banner
        // row, and insert offsets use whatever header count the adapter reports at that time.
        adapter.setShowHeader(true);
        adapter.setBannerList(result);
    }

    @Override
    public void getAdvertError() {

    }
}
